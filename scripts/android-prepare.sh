#!/usr/bin/env bash
# Run by exec-maven-plugin in the generate-sources phase, after maven-dependency-plugin
# (copy-dependencies) has copied the AARs to target/aar/main (compile scope) and
# target/aar/test (test-only scope).
#
#  1. explodes every AAR into target/aar/exploded/<scope>/<name>/
#  2. puts each AAR's classes.jar (and libs/*.jar) on the class path: compile-scope ones are
#     extracted into target/classes (javac and surefire both see that folder), test-only ones
#     (androidx.test:monitor, ...) into target/test-classes
#  3. runs aapt (v1) over the app's res/ and every AAR's res/, linked against Debian's
#     framework-res.apk, writing R.java for the app package and for every library package
#     (target/generated-sources/r) and the compiled resources (target/resources.ap_)
#  4. writes com/android/tools/test_config.properties for Robolectric
#     (target/generated-test-resources/robolectric)
#
#  5. copies the R of each project package that ButterKnife's R2 names into that R2
#
# usage: android-prepare.sh <basedir> <build dir> <app package> [project R packages, ':'-separated] [R2 packages]
set -euo pipefail

BASEDIR=$(cd "${1:?basedir}" && pwd)
TARGET=${2:?build directory}
APP_PACKAGE=${3:?app package}
PROJECT_PACKAGES=${4:-}
R2_PACKAGES=${5:-}
mkdir -p "$TARGET"
TARGET=$(cd "$TARGET" && pwd)

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

if ! command -v "$AAPT" >/dev/null 2>&1; then
  echo "android-prepare: '$AAPT' not found. Install it: apt-get install aapt android-framework-res (.ci/run does)" >&2
  exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: $FRAMEWORK_RES not found. Install it: apt-get install android-framework-res" >&2
  exit 1
fi

# extract <zip> (absolute path) into <dir>
extract() {
  local zip=$1 dest=$2
  mkdir -p "$dest"
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$zip" -d "$dest"
  else
    (cd "$dest" && jar xf "$zip")
  fi
}

# package attribute of an AndroidManifest.xml
manifest_package() {
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

EXPLODED=$TARGET/aar/exploded
rm -rf "$EXPLODED"

res_args=()
asset_args=()
extra_packages=()

for scope in main test; do
  [ -d "$TARGET/aar/$scope" ] || continue
  if [ "$scope" = main ]; then classes_out=$TARGET/classes; else classes_out=$TARGET/test-classes; fi
  mkdir -p "$classes_out"
  for aar in $(find "$TARGET/aar/$scope" -maxdepth 1 -name '*.aar' | LC_ALL=C sort); do
    name=$(basename "$aar" .aar)
    dir=$EXPLODED/$scope/$name
    extract "$aar" "$dir"
    if [ -f "$dir/classes.jar" ]; then extract "$dir/classes.jar" "$classes_out"; fi
    for jar in "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$classes_out"; fi
    done
    [ "$scope" = main ] || continue
    # resources only for compile-scope libraries
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      res_args+=(-S "$dir/res")
    fi
    if [ -d "$dir/assets" ] && [ -n "$(find "$dir/assets" -type f -print -quit)" ]; then
      asset_args+=(-A "$dir/assets")
    fi
    # a library whose R.txt is not empty uses its own R class (e.g. android.support.v7.appcompat.R)
    if [ -s "$dir/R.txt" ]; then
      pkg=$(manifest_package "$dir/AndroidManifest.xml")
      if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then extra_packages+=("$pkg"); fi
    fi
  done
done

# the libraries' jar manifests are of no use in the class folders
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

GEN=$TARGET/generated-sources/r
rm -rf "$GEN"
mkdir -p "$GEN"
APK=$TARGET/resources.ap_

app_args=()
[ -d "$APP_RES" ] && app_args+=(-S "$APP_RES")
[ -d "$APP_ASSETS" ] && app_args+=(-A "$APP_ASSETS")

extra=$(printf '%s\n' "${extra_packages[@]}" ${PROJECT_PACKAGES//:/ } | LC_ALL=C sort -u | paste -sd: -)

# The app's res/ comes first: in aapt the left-most -S wins, later ones are overlays.
"$AAPT" package -f --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${app_args[@]}" "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -m -J "$GEN" \
  -F "$APK"

for pkg in ${R2_PACKAGES//:/ }; do
  dir=$GEN/${pkg//.//}
  sed 's/public final class R /public final class R2 /' "$dir/R.java" > "$dir/R2.java"
done

CONFIG_DIR=$TARGET/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CONFIG_DIR"
cat > "$CONFIG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF

echo "android-prepare: $(find "$EXPLODED" -mindepth 2 -maxdepth 2 -type d | wc -l) AARs, R for $APP_PACKAGE + ${#extra_packages[@]} library packages, $APK"
