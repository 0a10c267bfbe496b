#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to TARGET/aar: classes (and libs/*.jar) into
# TARGET/aar-classes.jar, res/ into TARGET/res/<aar>, each AAR's package into TARGET/aar-packages.txt.
# aapt v1 can't read some aapt2-era resources; they are rewritten here (see BUILD-FACTS).
set -euo pipefail
target=$1
cd "$target"
if [ aar-classes.jar -nt aar ] && [ -s aar-packages.txt ]; then exit 0; fi
rm -rf x classes res aar-packages.txt aar-classes.jar
mkdir -p x classes res
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "x/$name"
  unzip -q -o "$aar" -d "x/$name"
  for jar in "x/$name/classes.jar" "x/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d classes -x 'META-INF/*'
    # Kotlin's module files, without which kotlinc finds no top-level function of the library
    [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; }
  done
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "x/$name/AndroidManifest.xml" | head -1 >> aar-packages.txt
  if [ -d "x/$name/res" ] && [ -n "$(ls -A "x/$name/res")" ]; then
    mv "x/$name/res" "res/$name"
    # aapt v1 aborts on a library's font folder ("First type is not attr!"); no layout or value
    # of the libraries here refers to their fonts
    rm -rf "res/$name/font"
    # folders for API levels past 29 are unknown to the API-29 framework-res
    for d in "res/$name"/*-v*; do
      [ -d "$d" ] || continue
      v=$(echo "$d" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p')
      if [ -n "$v" ] && [ "$v" -gt 29 ]; then rm -rf "$d"; fi
    done
    find "res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:([^"]*)" format="[^"]*"#<attr name="android:\1"#g' \
      -e 's#<attr format="[^"]*" name="android:([^"]*)"#<attr name="android:\1"#g' {} +
    find "res/$name" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
done
sort -u -o aar-packages.txt aar-packages.txt
(cd classes && jar cf ../aar-classes.jar .)
