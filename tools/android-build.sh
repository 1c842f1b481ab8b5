#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; the pom runs this in generate-sources.
# - fetches the AARs of tools/aars.txt into target/aar, unpacks each and puts its classes in target/classes;
# - links the app's and the AARs' resources with Debian's aapt against its framework-res.apk: the resource APK that
#   Robolectric reads (target/app.ap_) and the R classes of the app, its own packages and each AAR's package;
# - builds native-lib (src/main/cpp) with gcc for this machine into target/native;
# - writes the test_config.properties through which Robolectric finds the manifest and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
# The app's own packages that have an R class (the manifest package, com.mitanix.swp, gets one anyway).
own=com.mitanix.base:com.mitanix.baseapp:com.mitanix.component_access:com.mitanix.component_about:com.mitanix.component_gallery:com.mitanix.component_settings:com.mitanix.feature_about:com.mitanix.feature_access:com.mitanix.feature_auth:com.mitanix.feature_dashboard:eu.dralania.sharryaccess

mkdir -p "$t/classes" "$t/native" "$t/aar"
if [ ! -f "$t/aar/pom.xml" ]; then
  # A pom of its own copies the listed AARs, without their dependencies (all are listed).
  {
    echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    echo '<groupId>aars</groupId><artifactId>aars</artifactId><version>1</version><build><plugins><plugin>'
    echo '<artifactId>maven-dependency-plugin</artifactId><version>3.6.1</version><configuration><artifactItems>'
    grep -v '^#' tools/aars.txt | while IFS=: read -r group artifact version; do
      echo "<artifactItem><groupId>$group</groupId><artifactId>$artifact</artifactId><version>$version</version><type>aar</type></artifactItem>"
    done
    echo '</artifactItems><outputDirectory>${project.basedir}</outputDirectory></configuration></plugin></plugins></build></project>'
  } > "$t/aar/pom.xml.new"
  mvn -q -B -f "$t/aar/pom.xml.new" dependency:copy
  mv "$t/aar/pom.xml.new" "$t/aar/pom.xml"
fi
res=(-S src/main/res)
packages=$own
for aar in "$t"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 2>/dev/null
    done
    # aapt (v1) reads neither <id> tags, nor a format on a framework attribute, nor an @id used before its @+id.
    find "$dir" -path '*/res/values*/*.xml' -exec sed -i -E \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
    find "$dir" -path '*/res/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done

rm -rf "$t/r-new" && mkdir -p "$t/r-new"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  --extra-packages "$packages" -J "$t/r-new" -F "$t/app.ap_"
# The R classes are compiled here, once per change of resources, so that no compiler reads their sources again.
if ! diff -r -q "$t/r-new" "$t/r" >/dev/null 2>&1; then
  rm -rf "$t/r" && mv "$t/r-new" "$t/r"
  javac -nowarn -encoding UTF-8 -d "$t/classes" $(find "$t/r" -name R.java)
fi

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" src/main/cpp/native-lib.c -o "$t/native/libnative-lib.so"

mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.mitanix.swp
EOF
