#!/bin/sh
# Run by Maven at initialize (pom.xml). Maven puts no AAR on a class path: unpack the AARs that
# maven-dependency-plugin copied, put their classes into target/classes (test AARs into target/test-classes),
# and run aapt over the app's and the AARs' resources to make R for each package and target/app.ap_.
set -e
cd "$(dirname "$0")/target"
res=
pkgs=
for kind in main test; do
    out=classes
    [ $kind = test ] && out=test-classes
    mkdir -p $out
    for aar in aars-$kind/*.aar; do
        [ -e "$aar" ] || continue
        d=aars-unpacked/$(basename "$aar" .aar)
        rm -rf "$d"; mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d $out
        done
        [ $kind = main ] || continue
        if [ -d "$d/res" ]; then
            # aapt v1 rejects the <id name="x"/> shorthand that newer libraries use
            find "$d/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
            res="$res -S $d/res"
        fi
        if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
        fi
    done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
    -J generated-sources/r -F app.ap_
