#!/bin/bash
# Build step (run by Maven): unpacks the AARs that copy-dependencies left in target/aar, puts their
# classes into target/classes and makes R and the resource apk for Robolectric with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
res=
for a in aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
    case $d in */core-1*|*/recyclerview-*|*/play-services-basement-*) res="$res -S $d/res" ;; esac
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --extra-packages androidx.core:androidx.recyclerview:com.google.android.gms.common \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.apk
