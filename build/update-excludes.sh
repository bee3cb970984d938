#!/usr/bin/env bash
# Finds the largest set of Java files (src/main/java and stubs/java) that compile together (drops each file with an
# error and compiles again, until none is left), then writes the rest into pom.xml's excludes.
# A '$$' in a file name is written '*' (Maven reads '$$' in a POM as '$').
# Usage: bash build/update-excludes.sh   (after one `mvn compile`, which prepares target/classes; BUILD_DIR as in
# compile-report.sh)
set -eu
cd "$(dirname "$0")/.."
dir=${BUILD_DIR:-$PWD/target}
tmp=$(mktemp -d)
mvn -q -B dependency:build-classpath -Dmdep.outputFile="$tmp/cp" -Dmdep.includeScope=compile > /dev/null
# The Kotlin files' classes, from the last build (kotlinc compiles them before javac).
mkdir "$tmp/kt"
for kt in $(find src/main/java -name '*.kt'); do
  rel=${kt#src/main/java/}; base=${rel%.kt}
  for c in "$dir/classes/$base".class "$dir/classes/$base"\$*.class "$dir/classes/${base}Kt"*.class; do
    [ -f "$c" ] && mkdir -p "$tmp/kt/$(dirname "$rel")" && cp "$c" "$tmp/kt/$(dirname "$rel")/"
  done
done
cp="$dir/android-classes:$tmp/kt:$(cat "$tmp/cp")"
find src/main/java stubs/java -name '*.java' | sort > "$tmp/in"
while :; do
  rm -rf "$tmp/out"; mkdir "$tmp/out"
  javac -nowarn -proc:none -Xmaxerrs 100000 --release 17 -encoding UTF-8 -cp "$cp" -d "$tmp/out" @"$tmp/in" > "$tmp/err" 2>&1 || true
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$tmp/err" | sed -E 's/:[0-9]+: error//' | sort -u > "$tmp/bad"
  [ -s "$tmp/bad" ] || break
  grep -vxFf "$tmp/bad" "$tmp/in" > "$tmp/in2" || true; mv "$tmp/in2" "$tmp/in"
done
{ comm -23 <(find src/main/java -name '*.java' | sort) "$tmp/in"
  comm -23 <(find stubs/java -name '*.java' | sort) "$tmp/in"; } \
  | sed -E 's|^(src/main/java\|stubs/java)/(.*)$|            <exclude>\2</exclude>|; s|[$][$]|*|g' > "$tmp/ex"
awk -v ex="$tmp/ex" '/<!-- excludes:begin -->/{print; while ((getline l < ex) > 0) print l; skip=1; next} /<!-- excludes:end -->/{skip=0} !skip' pom.xml > "$tmp/pom"
mv "$tmp/pom" pom.xml
echo "left out: $(grep -c . "$tmp/ex") of $(find src/main/java stubs/java -name '*.java' | wc -l) Java files"
rm -rf "$tmp"
