#!/usr/bin/env bash
# Readies the API server stand-in (stubs/api/ApiServer.java) under $1/api: compiles it against the
# Gson jar $2 and writes its class path to classpath; makes a self-signed certificate for
# api.service.example in a PKCS12 key store (the server's key, and the trust store of the JVM that
# runs the app) and a hosts file that maps that host to 127.0.0.1.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$1/api/classes" && cd "$1/api"
[ classes/ApiServer.class -nt "$root/stubs/api/ApiServer.java" ] || javac -cp "$2" -d classes "$root/stubs/api/ApiServer.java"
echo "$PWD/classes:$2" > classpath
[ -f api.p12 ] || keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=api.service.example -ext SAN=dns:api.service.example \
    -storetype PKCS12 -keystore api.p12 -storepass apiserver -keypass apiserver
echo "127.0.0.1 api.service.example localhost" > hosts
