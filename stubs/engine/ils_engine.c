/* Stand-in for the ILS engine, which cannot be had: same exports, plain made-up formulas. */

#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FIELDS 80	/* 5 + 3 + 4 slots * (7 + 4 + 7) numbers after the three header lines */

static char modelFile[4096];
static int progress = 0;
static int stopFlag = 0;

/* Model numbers read from the key=value model file. */
struct model {
	double start, end, amp, period;
	int points;
};

/* Removes leading and trailing white space in place and returns the start. */
static char *trim(char *s)
{
	char *e;
	while (*s == ' ' || *s == '\t' || *s == '\r' || *s == '\n')
		s++;
	e = s + strlen(s);
	while (e > s && (e[-1] == ' ' || e[-1] == '\t' || e[-1] == '\r' || e[-1] == '\n'))
		*--e = '\0';
	return s;
}

/* Reads one header line without its line end; returns 0 when there is none. */
static int readLine(FILE *f, char *buf, int size)
{
	if (!fgets(buf, size, f))
		return 0;
	strcpy(buf, trim(buf));
	return buf[0] != '\0';
}

/* Reads the model file; Flight_Start, Flight_End and Flight_Points are required. */
static int readModel(const char *name, struct model *m)
{
	char line[1024], *eq, *key, *val, *end;
	int have = 0;
	FILE *f = fopen(name, "r");
	if (!f)
		return 3;
	m->start = m->end = m->amp = 0;
	m->period = 1;
	m->points = 0;
	while (fgets(line, sizeof line, f)) {
		eq = strchr(line, '=');
		if (!eq)
			continue;
		*eq = '\0';
		key = trim(line);
		val = trim(eq + 1);
		double d = strtod(val, &end);
		if (end == val)
			continue;
		if (!strcmp(key, "Flight_Start")) {
			m->start = d;
			have |= 1;
		} else if (!strcmp(key, "Flight_End")) {
			m->end = d;
			have |= 2;
		} else if (!strcmp(key, "Flight_Points")) {
			m->points = (int) d;
			have |= 4;
		} else if (!strcmp(key, "Scatter_Amplitude_uA")) {
			m->amp = d;
		} else if (!strcmp(key, "Scatter_Period")) {
			m->period = d;
		}
	}
	fclose(f);
	if (have != 7 || m->points < 0 || m->period == 0)
		return 4;
	return 0;
}

int ILSCalc_Start(const char *filePrefix, const char *workDir, const char *startupDir, char flags)
{
	(void) flags;
	if (!filePrefix || !workDir || !startupDir)
		return 1;
	if (snprintf(modelFile, sizeof modelFile, "%s/%s.dat", workDir, filePrefix) >= (int) sizeof modelFile)
		return 2;
	progress = 0;
	stopFlag = 0;
	return 0;
}

void ILSCalc_Stop(void)
{
	stopFlag = 1;
}

/* Status 3 when the model file cannot be opened; otherwise 25 more percent per call. */
int ILSCalc_GetProgress(int *percentComplete)
{
	FILE *f = fopen(modelFile, "r");
	if (!f)
		return 3;
	fclose(f);
	if (stopFlag)
		progress = 100;
	else
		progress = progress + 25 > 100 ? 100 : progress + 25;
	if (percentComplete)
		*percentComplete = progress;
	return 0;
}

/* Reads dir/ilspost.tmp and the model file it names, and writes PATH/PREFIX.PTS. */
int ILSPost(const char *dir)
{
	char name[4096], path[4096], prefix[1024], out[8192];
	double v[FIELDS];
	struct model m;
	int i, k, s, n, used = 0, rc;
	FILE *f, *o;

	if (!dir)
		return 1;
	snprintf(name, sizeof name, "%s/ilspost.tmp", dir);
	f = fopen(name, "r");
	if (!f)
		return 1;
	if (!readLine(f, path, sizeof path) || !readLine(f, prefix, sizeof prefix) || !readLine(f, name, sizeof name)) {
		fclose(f);
		return 2;
	}
	for (i = 0; i < FIELDS; i++) {
		if (fscanf(f, "%lf", &v[i]) != 1) {
			fclose(f);
			return 2;
		}
	}
	fclose(f);

	snprintf(name, sizeof name, "%s%s.dat", path, prefix);
	rc = readModel(name, &m);
	if (rc)
		return rc;

	int ce = v[1] != 0;
	int approach = v[5] == 1;
	for (s = 0; s < 4; s++)
		if (v[8 + s * 18] == 1)
			used++;

	snprintf(out, sizeof out, "%s%s.PTS", path, prefix);
	o = fopen(out, "w");
	if (!o)
		return 5;
	n = m.points;
	fprintf(o, "%d %d\n", n, used);
	for (k = 0; k < n; k++) {
		double x = n == 1 ? m.start : m.start + k * (m.end - m.start) / (n - 1);
		fprintf(o, "%.6f", x);
		for (s = 0, i = 0; s < 4; s++) {
			double *sel = v + 8 + s * 18, *crs = sel + 7, *clr = crs + 4;
			if (sel[0] != 1)
				continue;
			double w = crs[0], mb = crs[1], ph = crs[2] * M_PI / 180, r = crs[3], sep = clr[3];
			double mbuA = mb * 150 / 0.155;
			double sc = m.amp * sin(2 * M_PI * x / m.period + ph + i);
			double val;
			if (ce && sep > 0)
				sc *= 10 / (10 + sep);
			if (approach) {
				val = mbuA + sc * (r > 0 ? 1 : 0.5);
			} else {
				double half = w > 0 ? w / 2 : 2;
				double off = -mbuA * half / 150;
				double kk = x > off ? 1 + 0.2 * sin(ph) : 1 - 0.2 * sin(ph);
				val = 150 * (x - off) / half * kk + 0.1 * sc;
				val = val < -250 ? -250 : val > 250 ? 250 : val;
			}
			fprintf(o, " %.6f", val);
			i++;
		}
		fprintf(o, "\n");
	}
	return fclose(o) ? 5 : 0;
}
