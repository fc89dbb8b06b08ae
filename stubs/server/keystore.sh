#!/usr/bin/env bash
# Makes the key and self-signed certificate of the local backend stand-in (duckserver) for every
# host in the hosts file beside this script, with the JDK's keytool, unless the keystore exists.
# The test JVM trusts the same file (-Djavax.net.ssl.trustStore=OUT -Djavax.net.ssl.trustStorePassword=changeit).
# Usage: keystore.sh OUT.p12
set -eu
out=${1:?keystore path}
[ -s "$out" ] && exit 0
mkdir -p "$(dirname "$out")"
here=$(cd "$(dirname "$0")" && pwd)
san=$(grep -v '^#' "$here/hosts" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
keytool -genkeypair -alias duckserver -keyalg RSA -keysize 2048 -validity 3650 -dname CN=duckserver \
  -ext "SAN=${san}ip:127.0.0.1" -storetype PKCS12 -keystore "$out" -storepass changeit -keypass changeit
