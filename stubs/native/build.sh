#!/bin/sh
# Stand-in build: compiles the skin SDK's native libraries (see mtskinanalysis.c) for this machine.
# Usage: build.sh OUT_DIR JAVA_HOME
set -e
out=$1
mkdir -p "$out"
cc -shared -fPIC -I"$2/include" -I"$2/include/linux" -o "$out/libmtskinanalysis.so" "$(dirname "$0")/mtskinanalysis.c"
for lib in mttypes MTSkin; do
  echo 'void mt_stand_in(void) {}' | cc -shared -fPIC -x c -o "$out/lib$lib.so" -
done
