#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml). Does, with Debian's aapt (v1),
# what the Android Gradle plugin does before a Robolectric unit test:
#   1. unpacks every AAR dependency (listed, in class path order, by
#      maven-dependency-plugin:build-classpath into target/android/*-aars.txt) and puts its
#      classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#   2. rewrites what aapt v1 can't read in the libraries' res/ (tools/ResFix.java)
#   3. runs aapt once over app res + library res: the app's R.java, R.txt and a resource APK
#   4. writes each library package's R.java from its R.txt (tools/RGen.java)
#   5. writes com/android/tools/test_config.properties, which Robolectric reads to find them
# Needs: bash, unzip (or the JDK's jar), java 11+, and
#   apt-get install -y aapt android-framework-res unzip
set -euo pipefail

BASE=${1:?basedir}
T=${2:?target dir}
A=$T/android
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java
MANIFEST=$BASE/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "android-build.sh: aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-build.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DESTDIR
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

rm -rf "$A/aars" "$T/generated-sources/aapt"
mkdir -p "$A/aars" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes/com/android/tools"

IFS=: read -r -a MAIN_AARS <<< "$(cat "$A/main-aars.txt")"
IFS=: read -r -a ALL_AARS  <<< "$(cat "$A/all-aars.txt")"

RES_ARGS=(-S "$BASE/src/main/res")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
declare -A LIB_RTXT=()   # library package -> its R.txt file(s)
LIB_RES=()

i=0
for aar in "${ALL_AARS[@]}"; do
  [ -n "$aar" ] || continue
  main=no
  for m in "${MAIN_AARS[@]}"; do [ "$m" = "$aar" ] && main=yes && break; done
  i=$((i+1))
  d=$A/aars/$(printf %03d $i)-$(basename "$aar" .aar)
  unz "$aar" "$d"
  dest=$T/classes; [ $main = yes ] || dest=$T/test-classes
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unz "$jar" "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
  [ $main = yes ] || continue          # test-only AARs (androidx.test:monitor): classes only
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); LIB_RES+=("$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
  # a library whose R.txt names resources gets an R class with those symbols
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then
    LIB_RTXT[$pkg]=${LIB_RTXT[$pkg]:+${LIB_RTXT[$pkg]},}$d/R.txt
  fi
done

# rewrite aapt2-only syntax and API 30+ framework references in library res/ (see ResFix.java)
"$AAPT" dump resources "$FRAMEWORK_RES" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' > "$A/framework-attrs.txt"
"$JAVA" "$BASE/tools/ResFix.java" "$A/framework-attrs.txt" ${LIB_RES[@]+"${LIB_RES[@]}"}

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -J "$T/generated-sources/aapt" \
  --output-text-symbols "$A" \
  -F "$A/resources.ap_"
{ set +x; } 2>/dev/null

# R classes of the library packages, from their R.txt and the app's R.txt (like AGP does)
RGEN_ARGS=()
for pkg in "${!LIB_RTXT[@]}"; do RGEN_ARGS+=("$pkg=${LIB_RTXT[$pkg]}"); done
"$JAVA" "$BASE/tools/RGen.java" "$A/R.txt" "$T/generated-sources/aapt" "${RGEN_ARGS[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-build.sh: ${#ALL_AARS[@]} AARs, R for $APP_PKG + ${#LIB_RTXT[@]} library packages, $A/resources.ap_"
