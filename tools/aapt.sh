#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs onto the class path and links their res/ with the app's own:
# aapt writes R.java for the app and every library package, and the resources apk Robolectric reads.
# Arguments: aapt, framework-res.apk, target directory, resources apk to write.
set -euo pipefail
aapt=$1 framework=$2 target=$3 apk=$4
aars=$target/aar
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes"
res=(-S src/main/res)
packages=()
for aar in "$aars"/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
"$aapt" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res[@]}" --extra-packages "$extra" -J "$gen" -F "$apk"
