#!/usr/bin/env bash
# The compile report: compiles the whole tree (every first-commit file, stubs and new classes, R) with nothing left
# out, and prints the number of errors left, Java and Kotlin apart. The full listing goes to target/compile-report.txt.
# Usage: bash build/compile-report.sh   (BUILD_DIR=/some/dir to build elsewhere than target/)
set -u
cd "$(dirname "$0")/.." || exit 2
dir=${BUILD_DIR:-$PWD/target}
out=$dir/compile-report.txt
mkdir -p "$dir"
mvn -B -Pwhole -Dbuild.dir="$dir" compile > "$dir/compile-report-java.log" 2>&1
mvn -B -Pwhole -Dbuild.dir="$dir" -Dkotlin.compile.phase=compile -Djava.compile.phase=none compile > "$dir/compile-report-kotlin.log" 2>&1
grep -E '^\[(ERROR|WARNING)\] /.*\.java:\[[0-9]+' "$dir/compile-report-java.log" | grep -v ' \[deprecation\]\| \[unchecked\]' \
  | grep -E '^\[ERROR\]' > "$out.java"
grep -E '^\[ERROR\] /.*\.kt:\[[0-9]+' "$dir/compile-report-kotlin.log" > "$out.kotlin"
cat "$out.java" "$out.kotlin" > "$out"
if [ ! -s "$out.java" ] && grep -q 'BUILD FAILURE' "$dir/compile-report-java.log"; then
  grep -E '^\[ERROR\]|\[java\]' "$dir/compile-report-java.log" | head -20; echo "compile report: the build failed before javac"; exit 1
fi
java_errors=$(wc -l < "$out.java")
kotlin_errors=$(wc -l < "$out.kotlin")
files=$(sed -E 's/^\[ERROR\] ([^:]+):.*/\1/' "$out" | sort -u | wc -l)
echo "compile report: $java_errors Java errors, $kotlin_errors Kotlin errors, in $files files (listing: $out)"
