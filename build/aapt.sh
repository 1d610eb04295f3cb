#!/usr/bin/env bash
# Unpacks the support library AARs into the build and runs Debian's aapt over the app's resources.
# Arguments: the folder of the app's AARs, the folder of the tests' AARs, the folder for R.java.
set -euo pipefail
aars=$1
test_aars=$2
gen=$3
classes=target/classes
mkdir -p "$gen" "$classes" target/aapt
res_args=()
for dir in "$aars" "$test_aars"; do
    for aar in "$dir"/*.aar; do
        out=${aar%.aar}
        rm -rf "$out"
        unzip -q -o "$aar" -d "$out"
    done
done
for aar in "$aars"/*.aar; do
    out=${aar%.aar}
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
done
aapt package -f -m -J "$gen" --custom-package com.zalleren.dict \
    --extra-packages android.support.v7.appcompat --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res -S "$aars"/appcompat-v7/res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F target/aapt/resources.ap_
