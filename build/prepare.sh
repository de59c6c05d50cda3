#!/usr/bin/env bash
# Build step run by Maven (generate-sources): copies the sources that are in the build, unpacks the
# AARs, builds the resource table and R with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target

# 1. Sources: src/main/java minus build/pending.txt, into target/src.
rm -rf $T/src && mkdir -p $T/src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
grep -v '^#' ${PENDING:-build/pending.txt} | sed '/^$/d' | sort > $T/pending-sorted.txt || true
comm -23 $T/all-sources.txt $T/pending-sorted.txt > $T/built-sources.txt
(cd src/main/java && tar -cf - -T ../../../$T/built-sources.txt) | (cd $T/src && tar -xf -)

# 2. AARs: each one unpacked; its classes.jar into target/aar-classes, its res/ fixed for aapt v1.
#    target/classes starts each build as a copy of the library classes, so no stale app class stays.
mkdir -p $T/aar $T/aar-classes $T/tmp
RES_DIRS=()
PKGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/aar-classes -x 'META-INF/*'
    # Kotlin finds an AAR's top-level functions (viewModelScope, lifecycleScope ...) through its .kotlin_module
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $T/aar-classes 2>/dev/null || true; }
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*" name="android:/<attr name="android:/g;
        s/<id name=/<item type="id" name=/g;
        s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
        s/android:lStar/android_lStar/g;
        s/\?android:attr\/lStar/?attr\/android_lStar/g;
        s/\@id\/(?!android)/\@+id\//g if $ARGV =~ m{/layout};
      '
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_DIRS+=(-S "$dir/res")
    PKGS+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# Robolectric's own androidx.test AARs: their classes on the test classpath.
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
  unzip -q -o -p "$aar" classes.jar > $T/tmp/test-aar.jar && unzip -q -o $T/tmp/test-aar.jar -d $T/test-classes -x 'META-INF/*'
done

# SmartRefreshLayout's AARs name the support library; their classes are pointed at androidx.
[ -d $T/aar-classes/com/scwang ] && python3 build/jetify.py $T/aar-classes/com/scwang
rm -rf $T/classes && cp -al $T/aar-classes $T/classes


# 3. Resources: the app's own res first so it wins, then each library's.
APP_PKGS=$(grep -v '^#' build/r-packages.txt | sed '/^$/d' | tr '\n' ':')
LIB_PKGS=$(printf '%s:' "${PKGS[@]}")
mkdir -p $T/generated-sources/r $T/res-out
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_DIRS[@]}" \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/r \
  --extra-packages "${APP_PKGS}${LIB_PKGS%:}" \
  -F $T/res-out/resources.ap_ > $T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }

# 4. Robolectric reads the manifest and resource table through this file on the test classpath.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res-out/resources.ap_
android_custom_package=com.evsatia.roambox
PROPS
