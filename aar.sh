#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the aar libraries that copy-dependencies put in
# target/aar/main and target/aar/test, puts their classes beside the app's and the tests' classes,
# and has Debian's aapt build the resource apk (resources and assets) that Robolectric loads and
# the R classes of the app and of every library.
set -euo pipefail
cd "$(dirname "$0")"
t=target
shopt -s nullglob
for a in $t/aar/main/*.aar $t/aar/test/*.aar; do
    d=${a%.aar}
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    classes=$t/classes
    [[ $a == $t/aar/test/* ]] && classes=$t/test-classes
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
done

# Debian's aapt wants <item type="id" name="x"/> where the libraries write <id name="x"/>.
sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' $t/aar/main/*/res/values/values.xml

res=() packages=com.calbetec.wd.wallpaper_earth_app
for a in $t/aar/main/*.aar; do
    d=${a%.aar}
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.apk
