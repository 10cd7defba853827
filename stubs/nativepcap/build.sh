#!/bin/sh
# Builds the stand-in for libNativePcap (see NativePcap.c) into the folder given as $1.
set -e
out=${1:-target/native}
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
	"$(dirname "$0")/NativePcap.c" -o "$out/libNativePcap.so"
