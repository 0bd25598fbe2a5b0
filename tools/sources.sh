#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources): mirrors src/main/java into
# target/generated-sources/main as symbolic links, less every file and folder that left-out.txt names
# (one path a line, relative to src/main/java, a folder ending in /, shell globs allowed; '#' starts the reason).
# kotlinc and javac compile the mirror; stubs/ is the pom's own source directory.
set -euo pipefail
BASE=$(pwd)
M=$BASE/target/generated-sources/main
rm -rf "$M"
mkdir -p "${M%/*}"
cp -rs "$BASE/src/main/java" "$M"
n=0
while IFS= read -r line || [ -n "$line" ]; do
  p=${line%%#*}
  p=$(echo "$p" | xargs)
  [ -n "$p" ] || continue
  shopt -s nullglob
  # shellcheck disable=SC2206
  matches=($M/$p)
  shopt -u nullglob
  for f in "${matches[@]}"; do rm -rf "$f"; n=$((n + 1)); done
done < "$BASE/left-out.txt"
echo "sources: $(find "$M" -name '*.java' -o -name '*.kt' | wc -l) files in the build, $n paths left out (left-out.txt)"
