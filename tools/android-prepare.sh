#!/usr/bin/env bash
# Prepares an Android library/app build for plain Maven (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources (see pom.xml); can also be run by hand:
#   bash tools/android-prepare.sh <basedir> <build-dir> <framework-res.apk> [<stub packages>]
# <stub packages>: colon list of packages in stubs/res whose code reads its own R
# Inputs (made by maven-dependency-plugin:copy-dependencies in initialize):
#   <build-dir>/aar-files/main/*.aar   AARs of scope compile/runtime
#   <build-dir>/aar-files/test/*.aar   AARs of scope test (androidx.test:monitor, ...)
# Outputs:
#   <build-dir>/classes/...            classes.jar + libs/*.jar of every main AAR, unzipped
#   <build-dir>/test-classes/...       classes.jar of every test AAR, unzipped
#   <build-dir>/aar/<name>/            each main AAR unpacked (res/ patched for aapt v1)
#   <build-dir>/generated-sources/r/   R.java for the app and for every AAR package whose code uses its R
#   <build-dir>/app-resources.ap_      compiled resources (resources.arsc, binary XML, assets)
set -euo pipefail

BASEDIR=$(cd "${1:?basedir}" && pwd)
BUILD=${2:?build dir}
FRAMEWORK_RES=${3:-/usr/share/android-framework-res/framework-res.apk}
STUB_PKGS=${4:-}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
STUB_RES="$BASEDIR/stubs/res"
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing; run: apt-get install -y android-framework-res" >&2; exit 1; }

AAR_FILES="$BUILD/aar-files"
AAR_DIR="$BUILD/aar"
GEN_RES="$BUILD/generated-res"
R_DIR="$BUILD/generated-sources/r"
APK="$BUILD/app-resources.ap_"
STAMP="$BUILD/android-prepare.stamp"
mkdir -p "$BUILD/classes" "$BUILD/test-classes"

# Up to date? (nothing newer than the stamp among inputs) -> skip the slow part.
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$R_DIR" ] && [ -f "$BUILD/classes/.aar-classes" ] && \
   [ -z "$(find "$MANIFEST" "$APP_RES" "$BASEDIR/pom.xml" "$0" $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS") $( [ -d "$STUB_RES" ] && echo "$STUB_RES") -newer "$STAMP" -print -quit)" ] && \
   [ -z "$(find "$AAR_FILES" -type f -newer "$STAMP" -print -quit)" ]; then
  echo "android-prepare: up to date"
  exit 0
fi

rm -rf "$AAR_DIR" "$GEN_RES" "$R_DIR"
mkdir -p "$AAR_DIR" "$GEN_RES/values" "$R_DIR"

# 1. Unpack AARs; put their classes on the class path by unzipping into the output dirs.
unpack_classes() { # <aar-dir> <dest>
  local d=$1 dest=$2 j rc
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    rc=0; unzip -qo "$j" -d "$dest" || rc=$?
    [ $rc -le 1 ] || { echo "android-prepare: unzip $j failed ($rc)" >&2; exit 1; }  # 1 = warning (e.g. empty jar)
  done
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions"   # would confuse javac / are useless in a dir
}
for f in "$AAR_FILES"/main/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "$AAR_DIR/$n"
  unpack_classes "$AAR_DIR/$n" "$BUILD/classes"
done
touch "$BUILD/classes/.aar-classes"
if compgen -G "$AAR_FILES/test/*.aar" >/dev/null; then
  for f in "$AAR_FILES"/test/*.aar; do
    n=$(basename "$f" .aar)
    mkdir -p "$BUILD/aar-test/$n"
    unzip -qo "$f" -d "$BUILD/aar-test/$n"
    unpack_classes "$BUILD/aar-test/$n" "$BUILD/test-classes"
  done
fi

# 2. Make aapt2-era library resources acceptable to aapt v1:
#    - <id name="x"/>                          -> <item type="id" name="x"/>
#    - <attr name="android:foo" format="...">  -> <attr name="android:foo"> (v1: "already defined")
find "$AAR_DIR"/*/res -path '*/values*' -name '*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'

# 3. aapt v1 wants an id to exist before a layout says "@id/x" (aapt2 allows forward
#    references), and an id pinned in public.xml must be a value resource ("Public symbol
#    id/x declared here is not defined"): declare all of those ids as value resources.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  {
    grep -rhoE '"@id/[A-Za-z0-9_.]+"' "$APP_RES" $( [ -d "$STUB_RES" ] && echo "$STUB_RES") "$AAR_DIR"/*/res --include='*.xml' 2>/dev/null \
      | sed -E 's#"@id/(.*)"#\1#' || true
    grep -rhoE '<public[^>]*type="id"[^>]*>' "$APP_RES"/values* --include='*.xml' 2>/dev/null \
      | sed -E 's#.*name="([^"]+)".*#\1#' || true
  } | sort -u | sed -E 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$GEN_RES/values/forward_ids.xml"

uses_own_r() { # <aar-dir> <package>: does any class reference <package>.R$... ?
  local d=$1 pp=${2//./\/} j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    if grep -aqF "$pp/R\$" <(unzip -p "$j" 2>/dev/null); then return 0; fi
  done
  return 1
}

# 4. One aapt run: app res first (leftmost -S wins), then every AAR's res, then the id list.
#    --extra-packages makes an R class (same ids as the app R) for each listed AAR package.
args=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES"
      -J "$R_DIR" -F "$APK"
      -S "$APP_RES")
pkgs=()
if [ -d "$STUB_RES" ]; then args+=(-S "$STUB_RES"); fi
[ -n "$STUB_PKGS" ] && IFS=: read -r -a pkgs <<< "$STUB_PKGS"
for d in "$AAR_DIR"/*/; do
  [ -d "$d/res" ] && args+=(-S "${d}res")
  [ -d "$d/assets" ] && args+=(-A "${d}assets")
  p=$(sed -n -E 's/.*[[:space:]]package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an R class only for AARs whose code uses one (19 of 49 here; all 49 cost ~10 s of javac
  # on every compile); ANDROID_R_ALL=1 makes one for every AAR
  if [ -n "$p" ] && { [ "${ANDROID_R_ALL:-0}" = 1 ] || uses_own_r "$d" "$p"; }; then pkgs+=("$p"); fi
done
args+=(-S "$GEN_RES")
[ -d "$APP_ASSETS" ] && args+=(-A "$APP_ASSETS")
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
echo "android-prepare: $AAPT ${args[*]}" > "$BUILD/aapt-command.txt"
"$AAPT" "${args[@]}"
# The first commit holds com/blankj/utilcode/R$string.java as a top-level class; the generated
# nested R.string would have the same binary name (utilcodex's code reads only R.id and R.layout).
U="$R_DIR/com/blankj/utilcode/R.java"
[ -f "$U" ] && sed -i '/public static final class string {/,/^    }/d' "$U"
touch "$STAMP"
echo "android-prepare: $(ls "$AAR_FILES"/main/*.aar | wc -l) AARs, resources -> $APK"
