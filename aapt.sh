#!/usr/bin/env bash
# Unpacks every aar that Maven copied into target/aar, compiles the app's resources together
# with theirs, writes R for the app's package and for each aar's package, and puts each aar's
# classes into target/classes; the classes of the aars in target/test-aar go into
# target/test-classes. Arguments: the build folder and the framework-res.apk to link to.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
sources=(-S "$base/src/main/res")
packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/assets"
unpack() { # aar file, folder for its classes
    local aar=${1%.aar}
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$1")
    if [ -f "$aar/classes.jar" ]; then
        (cd "$2" && jar xf "$aar/classes.jar")
    fi
}
for file in "$target"/test-aar/*.aar; do
    unpack "$file" "$target/test-classes"
done
for file in "$target"/aar/*.aar; do
    unpack "$file" "$target/classes"
    aar=${file%.aar}
    if [ -d "$aar/res" ]; then
        # aapt 10 rejects <id name=.../>; <item type="id" name=.../> means the same.
        find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        sources+=(-S "$aar/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${sources[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
