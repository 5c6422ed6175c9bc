#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt (v1) for the Robolectric tests.
#   in : src/main/AndroidManifest.xml, src/main/res, src/main/assets,
#        target/aar/main/*/ (AARs unzipped by the pom: res/, AndroidManifest.xml, R.txt)
#   out: target/resources.ap_            resource APK for Robolectric (test_config.properties)
#        target/generated-sources/aapt-r R classes of the AAR packages (androidx.appcompat.R, ...)
#        target/aapt/R.txt, target/aapt/app-R/   aapt's view of the app's own R, for checking only
# Called by exec-maven-plugin: aapt-package.sh <basedir> <build dir> <app package>
set -euo pipefail
base="$1"; target="$2"; app_pkg="$3"
fw="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }

out="$target/aapt"; gen="$target/generated-sources/aapt-r"
rm -rf "$out" "$gen"; mkdir -p "$out/r" "$gen"

# 1. The shim "android" package with framework attrs newer than API 29 (see tools/android-shim).
aapt package -f -x -M "$base/tools/android-shim/AndroidManifest.xml" -S "$base/tools/android-shim/res" \
  -F "$out/android-shim.apk"

# 2. AAR resources: each AAR with a res/ dir becomes an overlay (-S); each AAR with a non-empty
#    R.txt needs an R class in its own package (--extra-packages).
libs=(); pkgs=()
for d in "$target"/aar/main/*/; do
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax in AARs: <id name="x"/> -> <item type="id" name="x"/>, and a format on a
    # framework attr that a declare-styleable only names (constraintlayout's android:translationX)
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    libs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

# 3. Package. The app's res/ comes first so it wins; the AARs' res/ are overlays.
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${libs[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$fw" -I "$out/android-shim.apk" \
  -F "$target/resources.ap_" \
  -J "$out/r" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$out" \
  2> >(grep -v -E 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount' >&2)

# 4. Library R classes are compiled (build-helper adds $gen); the app's own R is hand-written and
#    committed, so aapt's copy is only kept aside for the id check below.
app_dir="$out/r/${app_pkg//.//}"
mkdir -p "$out/app-R"; mv "$app_dir/R.java" "$out/app-R/R.java"
cp -r "$out/r/." "$gen/"

# 5. Each committed R class (app, modules, the committed androidx one) must hold what aapt assigned
#    for every name that res/ defines (public.xml pins them); names res/ doesn't define aren't checked.
for hand in $(find "$base/src/main/java" -name R.java); do
  awk -v f="${hand#$base/}" '/static final class [a-z_]+/ { match($0, /class [a-z_]+/); t = substr($0, RSTART+6, RLENGTH-6) }
       /static final int [A-Za-z_0-9]+ *= *(0x)?[0-9a-f]+;/ { gsub(/[=;]/, " "); print f, t, $5, $6 }' "$hand"
done | awk 'FNR == NR { got[$2 " " $3] = $4; next }
  { id = $4; if (id !~ /^0x/) id = sprintf("0x%08x", id)
    if (($2 " " $3) in got && got[$2 " " $3] != id) { print "ERROR: " $1 " has " $2 "." $3 "=" id ", aapt assigned " got[$2 " " $3] > "/dev/stderr"; bad = 1 } }
  END { exit bad }' "$out/R.txt" - || exit 1
echo "aapt: $target/resources.ap_ ($(stat -c %s "$target/resources.ap_") bytes), ${#pkgs[@]} library R classes, committed R ids match"
