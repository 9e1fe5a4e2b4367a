#!/bin/sh
# Run by exec-maven-plugin in generate-sources:  sh build-res.sh <basedir> <build dir>
# 1. unzips every AAR that maven-dependency-plugin copied to target/aar-files/<scope>/ and
#    its classes into target/classes (kotlinc never writes there, see pom.xml)
# 2. pins every name of the hand-written com/telbelix/base/R.java to its id (--stable-ids)
# 3. aapt2 compiles the app's res and every AAR's res and links them into
#    target/resources.ap_ (read by Robolectric), with R.java for the app and each AAR package
set -eu
B=$1
T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aars" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/flat" "$T/classes" "$T/generated-sources/r"
LIBS=""; PKGS=""
for f in "$T"/aar-files/*/*.aar; do
  [ -e "$f" ] || continue
  scope=$(basename "$(dirname "$f")")
  n=$(basename "$f" .aar)
  d="$T/aars/$n"
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ "$scope" = test ]; then continue; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"
    # dependencies before dependents (by the size of R.txt), so a dependent's overlay wins
    LIBS="$LIBS $(wc -l < "$d/R.txt") $T/flat/$n.zip"
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
# "public static final class layout {" ... "int view_rv_empty = 0x7f0a00a4;" -> "com.zallevan.zccity:layout/view_rv_empty = 0x7f0a00a4"
awk '/static final class/ { t = $5 } /int [A-Za-z_0-9]+ = 0x/ { sub(";", "", $7); print "com.zallevan.zccity:" t "/" $5 " = " $7 }' \
  "$B/src/main/java/com/telbelix/base/R.java" |
  # the served sweetalert 1.3 reads Rotate3dAnimation's attrs by fixed index in the order
  # rollType, fromDeg, toDeg, pivotX, pivotY, and aapt2 orders a styleable by id: move two pins
  sed -e 's#attr/rollType = .*#attr/rollType = 0x7f0300c1#' -e 's#attr/toDeg = .*#attr/toDeg = 0x7f0300c3#' \
  > "$T/stable-ids.txt"
aapt2 compile --dir "$B/src/main/res" -o "$T/flat/app.zip"
OVERLAYS=$(echo $LIBS | xargs -n 2 | sort -n | awk '{printf " -R %s", $2}')
EXTRA=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
# shellcheck disable=SC2086
aapt2 link -o "$T/resources.ap_" \
  -I "$FW" \
  --manifest "$B/src/main/AndroidManifest.xml" \
  --stable-ids "$T/stable-ids.txt" \
  --auto-add-overlay \
  --java "$T/generated-sources/r" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  $OVERLAYS -R "$T/flat/app.zip"
