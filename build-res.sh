#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that copy-dependencies put in target/aar, puts their classes where Maven
# compiles and tests against them, runs aapt over the app's and the libraries' resources, and
# makes the key and trust stores of the backend stand-in in stubs/.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/x $t/generated-sources/r
mkdir -p $t/aar/x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=() pkgs=()
for scope in compile runtime test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$t/aar/x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_ -J $t/generated-sources/r \
  --extra-packages "$extra"
# The committed src/main/java/.../R.java is the app's R; public.xml keeps its numbers.
rm -rf $t/generated-sources/r/com/jallarex
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.jallarex.myapplication
EOF
if [ ! -f $t/stub-trust.jks ]; then
  san=dns:backend.example,dns:data-host.example,dns:directory.example,dns:app-data.example
  keytool -genkeypair -keystore $t/stub-key.jks -storepass changeit -alias stub -keyalg RSA \
    -dname CN=backend.example -ext SAN=$san -validity 3650
  keytool -exportcert -keystore $t/stub-key.jks -storepass changeit -alias stub -file $t/stub.cer
  keytool -importcert -noprompt -keystore $t/stub-trust.jks -storepass changeit -alias stub -file $t/stub.cer
fi
