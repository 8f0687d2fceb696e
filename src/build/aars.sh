#!/bin/bash
# usage: aars.sh main|test <basedir> <builddir>
#  main: unpack target/aar-files/*.aar -> target/aars/<name>/, extract each classes.jar (+ libs/*.jar) into
#        target/classes, then link app res + all AAR res with Debian's aapt (v1) against API-29 framework-res:
#        target/generated-sources/aapt/**/R.java (app package + one R per library package), target/resources.ap_
#  test: extract the classes of target/test-aar-files/*.aar (androidx.test:monitor ...) into target/test-classes
set -euo pipefail
MODE=$1; BASE=$2; OUT=$3
unpack_classes() {   # $1 = dir with *.aar, $2 = unpack root, $3 = class output dir
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # aapt v1 rejects a format on a reference to a framework attr inside declare-styleable
    # (constraintlayout 2.0.4: <attr format="float" name="android:alpha"/> -> 'Attribute "android:alpha" has already been defined')
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$3"
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"; find "$3" -name module-info.class -delete   # a module-info.class would turn javac's view into a module
}
if [ "$MODE" = test ]; then
  unpack_classes "$OUT/test-aar-files" "$OUT/test-aars" "$OUT/test-classes"
  exit 0
fi
unpack_classes "$OUT/aar-files" "$OUT/aars" "$OUT/classes"

FW=/usr/share/android-framework-res/framework-res.apk
GEN="$OUT/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
RES_ARGS=(-S "$BASE/src/main/res")          # first -S wins on conflicts: app res first
PKGS=()
for d in "$OUT"/aars/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then RES_ARGS+=(-S "${d}res"); fi
  if [ -f "${d}AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -I "$FW" \
  --auto-add-overlay \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
