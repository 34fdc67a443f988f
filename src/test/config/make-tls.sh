#!/bin/sh
# Makes a self-signed certificate for the stand-in hosts and a trust store holding it (once per target/).
set -e
dir="$1"
[ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/server.crt"
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=appserver.example" \
  -ext "SAN=dns:appserver.example,dns:server.example,dns:api.server.example,dns:api.example,dns:localhost,ip:127.0.0.1" \
  -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -rfc -file "$dir/server.crt"
keytool -importcert -noprompt -alias server -file "$dir/server.crt" \
  -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit
