#!/usr/bin/env bash
# Compiles app res + the res of every AAR dependency with Debian's aapt (v1, aapt 10)
# against API-29 framework-res, writes R.java for the app package and for every library
# package whose R.txt is non-empty, and puts each AAR's classes on the class path by
# unzipping classes.jar (+ libs/*.jar) into target/classes (main AARs) or
# target/test-classes (test-only AARs, e.g. androidx.test:monitor from robolectric).
#
# usage: aapt-link.sh BASEDIR TARGETDIR [FRAMEWORK_RES_APK [ANDROID_ALL_JAR]]
# expects: TARGETDIR/aars/main/*.aar (compile+runtime scope) and TARGETDIR/aars/all/*.aar
#          (all scopes), both written by maven-dependency-plugin:copy-dependencies.
# with ANDROID_ALL_JAR: framework_shim.py writes a package "android" holding the framework
#          resources newer than API 29 that the AARs use (android:lStar, @android:color/system_*),
#          ids from android.R of that jar; built with aapt -x and passed as a second -I.
#          Without it, library res dirs with -v30 and higher qualifiers are deleted instead, and
#          core >= 1.7.0 cannot link (android:lStar).
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
ANDROID_ALL=${4:-}
MAIN_AARS=$TARGET/aars/main
ALL_AARS=$TARGET/aars/all
WORK=$TARGET/aar-unpacked
GEN=$TARGET/generated-sources/r
HERE=$(cd "$(dirname "$0")" && pwd)

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$WORK" "$GEN"
mkdir -p "$WORK" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

res_dirs=()
pkgs=()
shopt -s nullglob
for aar in "$ALL_AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  d=$WORK/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"

  # 1. classes: unzip into the output dirs javac and surefire already use
  if [ -f "$MAIN_AARS/$name.aar" ]; then dest=$TARGET/classes; else dest=$TARGET/test-classes; fi
  if [[ $name == support-compat-* ]]; then
    # only for SmartRefreshLayout (built on the support library): its android.support.* classes,
    # less the AIDL ones that androidx core ships too; no resources
    unzip -q -o "$d/classes.jar" 'android/support/*' -x 'android/support/v4/app/INotificationSideChannel*' \
      'android/support/v4/os/IResultReceiver*' 'android/support/v4/os/ResultReceiver*' \
      'android/support/v4/graphics/drawable/IconCompatParcelizer*' -d "$dest"
    continue
  fi
  if [[ $name == viewpager-28.* || $name == coordinatorlayout-28.* || $name == recyclerview-v7-* || $name == design-28.* ]]; then
    # the other support classes SmartRefreshLayout resolves at run time (ViewPager, RecyclerView,
    # CoordinatorLayout, AppBarLayout); classes only, no resources
    unzip -q -o "$d/classes.jar" 'android/support/v4/*' 'android/support/v7/*' \
      'android/support/design/widget/CoordinatorLayout*' 'android/support/design/widget/AppBarLayout*' \
      'android/support/design/widget/ViewGroupUtils*' 'android/support/design/widget/DirectedAcyclicGraph*' -d "$dest" || true
    continue
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -q -o "$j" -d "$dest"
  done

  # 2. resources and R packages: only from main-scope AARs
  [ -f "$MAIN_AARS/$name.aar" ] || continue
  [ -d "$d/res" ] && res_dirs+=("$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

# 3. make aapt2-era library resources acceptable to aapt v1 (see normalize_res.py)
includes=(-I "$FRAMEWORK")
if [ -n "$ANDROID_ALL" ]; then
  MAX_SDK=1000 python3 "$HERE/normalize_res.py" "${res_dirs[@]}"
  # 4. framework shim (second -I) for framework resources newer than API 29
  python3 "$HERE/framework_shim.py" "$ANDROID_ALL" "$FRAMEWORK" "$TARGET/framework-shim" \
    "$BASEDIR/src/main/res" "${res_dirs[@]}"
  aapt package -f -x -M "$TARGET/framework-shim/AndroidManifest.xml" -S "$TARGET/framework-shim/res" \
    -F "$TARGET/framework-shim.apk"
  includes+=(-I "$TARGET/framework-shim.apk")
else
  MAX_SDK=29 python3 "$HERE/normalize_res.py" "${res_dirs[@]}"
fi

S=(-S "$BASEDIR/src/main/res")
for r in "${res_dirs[@]}"; do S+=(-S "$r"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")

# 5. link: first -S wins on duplicates (app res first), --auto-add-overlay lets the later
#    -S dirs add new resources; -m -J writes R.java, --extra-packages the library R classes.
echo "aapt: ${#res_dirs[@]} library res dirs, R packages: $extra"
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${includes[@]}" \
  "${S[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_" 2>&1 | { grep -vE "ResTable_typeSpec entry count inconsistent|is beyond type entryCount|Package not found for resource #0101|is larger than entry count" || true; }
exit "${PIPESTATUS[0]}"
