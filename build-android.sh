#!/usr/bin/env bash
# Run by pom.xml in generate-sources, after target/aar-classpath.txt is written: unpacks each AAR's
# classes into target/classes, links src/main/res with the AARs' res by Debian's aapt into
# target/resources.ap_, compiles R for the app and the libraries, and tells Robolectric where the
# manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in $(tr ':' ' ' < "$t/aar-classpath.txt"); do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        # unzip tells on standard output of a jar that has no META-INF.
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' > /dev/null
    done
    if [ -d "$d/res" ]; then
        # aapt v1 does not read three aapt2 forms.
        find "$d/res" -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/"@id\//"@+id\//g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$t/r" -F "$t/resources.ap_"
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.book.studyzone
EOF
