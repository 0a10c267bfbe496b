#!/bin/bash
# Links src/main/res with the AARs' resources (Debian's aapt v1 against framework-res.apk):
# writes R.java for the app's package and for every package whose code takes R from it
# (TARGET/generated-sources/r), and the resource apk that Robolectric reads (TARGET/resources.ap_).
# Usage: aapt.sh ROOT TARGET AARS_TARGET FRAMEWORK_RES
set -euo pipefail
root=$1; target=$2; aars=$3; framework=$4
manifest=$root/src/main/AndroidManifest.xml
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cp "$manifest" "$target/AndroidManifest.xml"

# packages that import an R class, packages whose files use R without importing it, and packages
# whose R a file names in full (pkg.R.color.x)
sources=("$root/src/main/java"); [ -d "$root/stubs" ] && sources+=("$root/stubs")
packages=$( {
  cat "$aars/aar-packages.txt"
  { grep -rhoE '^import [A-Za-z0-9_.]+\.R(\.[a-z]+)?;?[[:space:]]*$' "${sources[@]}" || true; } |
    sed -E 's/^import //; s/;?[[:space:]]*$//; s/\.R(\.[a-z]+)?$//'
  { grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' --include='*.java' --include='*.kt' "${sources[@]}" || true; } |
    { xargs -r grep -LE '^import [A-Za-z0-9_.]+\.R(\.[a-z]+)?;?[[:space:]]*$' || true; } |
    xargs -r sed -s -n -E '1,5s/^package ([A-Za-z0-9_.]+);?.*/\1/p'
  { grep -rhoE '(^|[^A-Za-z0-9_.])([a-z][a-z0-9_]*\.){2,}R\.[a-z]+\.' --include='*.java' --include='*.kt' "${sources[@]}" || true; } |
    sed -E 's/^[^a-z]*//; s/\.R\.[a-z]+\.$//' | { grep -v '^android\.' || true; }
} | sort -u | grep -vx "$app_package" |
  while read -r p; do [ -f "$root/src/main/java/${p//.//}/R.java" ] || echo "$p"; done | paste -sd: )
# (a package whose R.java the sources hold keeps that one, with its fixed ids)

args=(package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$framework"
      -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
      -S "$root/src/main/res")
for res in "$aars"/res/*; do args+=(-S "$res"); done
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt "${args[@]}"
# the code's anim ids (0x7f01NNNN): the anim type also at 01, which aapt v1 can't give it
java "$root/build/scripts/AnimType.java" "$target/resources.ap_"
