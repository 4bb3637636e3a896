#!/usr/bin/env bash
# Called by Maven (pom.xml). "main": unpacks the AndroidX/Google AARs that Maven copied to
# target/aars/main, puts their classes into target/classes and compiles the app's and the AARs'
# resources with Debian's aapt into R (for the app and, with the same ids, for lib.shared.core)
# and target/resources.ap_. "test": unpacks the test AARs' classes and tells Robolectric where the
# compiled resources and the manifest are.
set -euo pipefail
mode=$1
target=$2
base=$(cd "$(dirname "$0")" && pwd)

if [ "$mode" = test ]; then
    mkdir -p "$target/aar-test"
    for aar in "$target"/aars/test/*.aar; do
        unzip -o -q "$aar" classes.jar -d "$target/aar-test"
        unzip -o -q "$target/aar-test/classes.jar" -x 'META-INF/*' -d "$target/test-classes"
    done
    mkdir -p "$target/test-classes/com/android/tools"
    cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=py.martinsalcedo.mypersonalinformation
EOF
    exit 0
fi

res_args=(-S "$base/src/main/res")
packages=lib.shared.core
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar"
for aar in "$target"/aars/main/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -o -q "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -o -q "$jar" -x 'META-INF/*' -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 spellings of three aapt2 forms; the meaning stays the same.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
