#!/bin/sh
# Installs what the tests need (gcc for the engine stand-in, Xvfb for the window tests), then
# builds the engine stand-in and the program and runs the tests under a virtual display.
set -e
cd "$(dirname "$0")"
if ! command -v gcc >/dev/null || ! command -v xvfb-run >/dev/null || ! command -v mvn >/dev/null; then
	apt-get update && apt-get install -y gcc xvfb xauth maven
fi
xvfb-run -a -s "-screen 0 1400x900x24" mvn -B test
