#!/usr/bin/env bash
# Build step run by maven-antrun-plugin at generate-sources:
#  1. copies src/main/java into target/main-src, less the files that tools/out-of-build.txt lists;
#  2. unpacks each AAR (main ones onto target/classes, test ones onto target/test-classes);
#  3. runs Debian's aapt over the app's resources and the AARs' resources, giving the R classes
#     (target/generated-sources/r) and target/resources.ap_ (with the assets) for Robolectric;
#  4. writes Robolectric's test_config.properties.
# With debuggable "true" (the debug build), aapt and Robolectric get a copy of the manifest in
# target/ whose <application> is android:debuggable="true", as a debug variant's manifest is.
# Arguments: <framework-res.apk> <main AARs, comma-separated> <test AARs, comma-separated> [debuggable]
set -euo pipefail
cd "$(dirname "$0")/.."
framework="$1"
IFS=',' read -r -a main_aars <<< "${2:-}"
IFS=',' read -r -a test_aars <<< "${3:-}"
target="$PWD/target"
manifest="$PWD/src/main/AndroidManifest.xml"

rm -rf "$target/main-src"
mkdir -p "$target/main-src" "$target/classes" "$target/test-classes" "$target/aars" "$target/generated-sources/r"
cp -r src/main/java/. "$target/main-src/"
while read -r pattern; do
    [[ -z "$pattern" || "$pattern" == \#* ]] && continue
    (cd "$target/main-src" && rm -rf $pattern)
done < tools/out-of-build.txt

res_dirs=()
packages=()
unpack() { # <aar> <classes dir>
    local aar="$1" classes="$2" name dir
    name="$(basename "$aar" .aar)"
    dir="$target/aars/$name"
    if [[ ! -d "$dir" ]]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [[ -d "$dir/res" ]]; then
            # aapt 1 does not read three forms that aapt2 accepts.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr) format="[^"]*" (name="android:[^"]+")#\1 \2#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        fi
    fi
    [[ -f "$dir/classes.jar" ]] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
    for jar in "$dir"/libs/*.jar; do
        [[ -f "$jar" ]] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
    done
    if [[ -d "$dir/res" && -n "$(ls -A "$dir/res")" ]]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "${main_aars[@]}"; do [[ -n "$aar" ]] && unpack "$aar" "$target/classes"; done
for aar in "${test_aars[@]}"; do [[ -n "$aar" ]] && unpack "$aar" "$target/test-classes"; done

if [[ "${4:-false}" == true ]]; then
    sed 's#<application#<application android:debuggable="true"#' "$manifest" > "$target/AndroidManifest.xml"
    manifest="$target/AndroidManifest.xml"
fi

assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
    -M "$manifest" -I "$framework" -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.briterel.powerassist
EOF
