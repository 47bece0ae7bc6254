#!/usr/bin/env bash
# Resources + AAR classes for a plain-Maven Android build (run by exec-maven-plugin in generate-sources).
#   $1 = project basedir, $2 = project.build.directory, $3 = framework-res.apk to link against
# Input : target/aar/main/*.aar  and  target/aar/test/*.aar  (maven-dependency-plugin copy-dependencies)
# Output: target/classes       <- classes.jar (+ libs/*.jar) of every compile/runtime AAR
#         target/test-classes  <- classes.jar of every test-scope AAR (androidx.test:monitor, ...)
#         target/android/resources.ap_ , AndroidManifest.xml , assets/
#         target/generated-sources/r/**/R.java  (app package + every AAR package)
#         target/test-classes/com/android/tools/test_config.properties (tells Robolectric where all this is)
set -euo pipefail
BASE=$1; T=$2; FW=$3
OUT=$T/android
# kapt skips a Dagger factory whose class is already on the class path; drop last build's generated classes so they are made anew
if [ -d "$T/generated-sources/kapt/compile" ]; then
  (cd "$T/generated-sources/kapt/compile" && find . -name '*.java') | while read -r f; do rm -f "$T/classes/${f%.java}.class" "$T/classes/${f%.java}"\$*.class; done
fi
rm -rf "$OUT" "$T/generated-sources/r"; mkdir -p "$OUT/flat" "$OUT/assets" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# explode each copied .aar into a directory of the same name
for a in "$T"/aar/*/*.aar; do [ -e "$a" ] || continue; rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done

unpack_classes() {  # $1 = dir holding the AARs, $2 = class output dir
  for a in "$1"/*.aar; do d=${a%.aar}
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  done; return 0
}
[ -d "$T/aar/main" ] && unpack_classes "$T/aar/main" "$T/classes"
[ -d "$T/aar/test" ] && unpack_classes "$T/aar/test" "$T/test-classes"

# compile each AAR's res/ into a flat zip; collect the AAR packages for R classes
PKGS=(); OVERLAYS=()
for a in "$T"/aar/main/*.aar; do
  d=${a%.aar}; n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an R class is needed only for AARs whose code refers to resources (non-empty R.txt)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$OUT/flat/$n.zip"
    OVERLAYS+=(-R "$OUT/flat/$n.zip")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
aapt2 compile --dir "$BASE/src/main/res" -o "$OUT/flat/app.zip"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$OUT/AndroidManifest.xml" | head -1)

STABLE=()
[ -f "$BASE/src/main/stable-ids.txt" ] && STABLE=(--stable-ids "$BASE/src/main/stable-ids.txt")
EXTRA=$(printf "%s\n" "${PKGS[@]}" com.solderex.common | sort -u | grep -vx "$APP_PKG" | paste -sd: -)

# libraries first, app last: later -R overlays win
aapt2 link -o "$OUT/resources.ap_" -I "$FW" --manifest "$OUT/AndroidManifest.xml" \
  --auto-add-overlay "${OVERLAYS[@]}" -R "$OUT/flat/app.zip" -A "$OUT/assets" \
  --java "$T/generated-sources/r" --extra-packages "$EXTRA" \
  "${STABLE[@]}" --emit-ids "$OUT/ids.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS

# copy-dependencies never deletes: drop this run's .aar copies so that a later run only sees the AARs it resolves
rm -f "$T"/aar/main/*.aar "$T"/aar/test/*.aar
