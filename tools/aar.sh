#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that maven-dependency-plugin copied
# into target/aar on the class paths, compiles the resources with Debian's aapt into R.java and
# target/app.ap_, and tells Robolectric where that resource package is.
set -euo pipefail
t=target
res=(-S src/main/res)
pakete=()
rm -rf $t/aar/x
for art in main test; do
    ziel=$t/classes
    [ $art = test ] && ziel=$t/test-classes
    mkdir -p $ziel
    for aar in $t/aar/$art/*.aar; do
        # The test list holds the main AARs too; only the test-only ones go to test-classes.
        [ $art = test ] && [ -e "$t/aar/main/$(basename "$aar")" ] && continue
        d=$t/aar/x/$(basename "$aar" .aar)
        mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $ziel
        [ $art = main ] || continue
        [ -d "$d/res" ] && res+=(-S "$d/res")
        [ -s "$d/R.txt" ] && pakete+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    done
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pakete[*]}")" -J $t/generated-sources/r -F $t/app.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.example.heikoschffel.test\n' "$PWD/$t/app.ap_" \
    > $t/test-classes/com/android/tools/test_config.properties
