#!/usr/bin/env bash
# Runs Debian's aapt (aapt1) once over the app's res/ and every unpacked library AAR's res/, making
# R for the app and for each library package, and the resource apk Robolectric reads; then puts the
# libraries' classes on the class path (target/classes).
set -eu
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/res-libs" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/res-libs" "$T/assets" "$T/generated-sources/r" "$T/classes"
res=(); pkgs=()
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "$T/aar/$n" && unzip -qo "$f" -d "$T/aar/$n"
done
for d in "$T"/aar/*/; do
  n=$(basename "$d")
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d"assets ] && cp -r "$d"assets/. "$T/assets/"
  if [ -d "$d"res ] && [ -n "$(ls "$d"res)" ]; then
    cp -r "$d"res "$T/res-libs/$n"
    res+=(-S "$T/res-libs/$n")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)")
  fi
done
# aapt1 reads only aapt1 forms: rewrite the three aapt2-only ones.
find "$T/res-libs" -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find "$T/res-libs" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A "$T/assets" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/app-resources.apk"
