#!/bin/sh
# Builds the ILS engine stand-in into lib./, where JNA looks for ./ILS_Mod3_* on Linux.
set -e
cd "$(dirname "$0")/../.."
mkdir -p lib. scratch
gcc -shared -fPIC -O2 -Wall -o lib./ILS_Mod3_64_1930.so stubs/engine/ils_engine.c -lm
cp lib./ILS_Mod3_64_1930.so lib./ILS_Mod3_64.so
cp lib./ILS_Mod3_64_1930.so lib./ILS_Mod3_32.so
