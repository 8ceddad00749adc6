#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): builds the sample drug database asset from
# its SQL, the content servers' stand-in's data and the tests' trust store, compiles the resources
# with Debian's aapt into R and the resources apk that Robolectric reads, and puts the classes of
# the unpacked AARs on the class path.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
gen=$target/generated-sources/r
assets=$target/assets
mkdir -p "$gen" "$assets" "$target/classes" "$target/test-classes/com/android/tools"

# The assets: each src/main/sql/NAME.sql becomes the SQLite file NAME.
for sql in "$base"/src/main/sql/*.sql; do
    db=$assets/$(basename "${sql%.sql}")
    rm -f "$db"
    sqlite3 "$db" < "$sql"
done

# The content servers' stand-in (stubs/) serves a copy of stubs/server-data in which each
# NAME.sql has become the SQLite file NAME.
rm -rf "$target/server-data"
cp -r "$base/stubs/server-data" "$target/server-data"
find "$target/server-data" -name '*.sql' -print0 | while IFS= read -r -d '' sql; do
    sqlite3 "${sql%.sql}" < "$sql"
    rm "$sql"
done

# The trust store of test runs (surefire's argLine): the stand-in's certificate, res/raw/cacert.
rm -f "$target/stubs-truststore.p12"
keytool -importcert -noprompt -alias content -file "$base/src/main/res/raw/cacert" \
    -keystore "$target/stubs-truststore.p12" -storetype PKCS12 -storepass changeit > /dev/null 2>&1

# Each AAR gives its classes, its res and its package; the test AARs give classes alone.
res=(-S "$base/src/main/res")
packages=com.weldanor.utils:com.weldanor.libsendnoitem:com.weldanor.libprescription:com.weldanor.libbarcodereader:com.weldanor.libdrwidgetseries
for file in "$aars"/*.aar; do
    name=$(basename "$file" .aar)
    aar=$aars/$name
    rm -rf "$aar"
    unzip -qo "$file" -d "$aar"
    case $name in
        monitor|espresso-idling-resource)
            unzip -qo "$aar/classes.jar" -d "$target/test-classes"
            continue ;;
    esac
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.draralia.drwidget
PROPS
