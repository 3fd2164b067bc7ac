#!/usr/bin/env bash
# Starts the app with Robolectric as its host (src/test/java/com/sellanor/vpn/Start.java): it prints
# the screen, then runs the commands read from standard input, one a line, printing the screen after each.
# The API server stand-in (stubs/api, readied by tools/api.sh) runs beside it meanwhile, on the shipped
# data file and the accounts in target/api/accounts.json.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec 3< <(exec java -cp "$(cat target/api/classpath)" ApiServer stubs/api/data.json target/api/accounts.json \
    target/api/api.p12 apiserver </dev/null 2>target/api/server.log)
server=$!
trap 'kill $server; wait $server || true' EXIT
# The server prints one line once it listens, and none when it fails.
read -r -u 3 listening || { cat target/api/server.log >&2; exit 1; }
java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=target/api/hosts \
    -Djavax.net.ssl.trustStore=target/api/api.p12 -Djavax.net.ssl.trustStorePassword=apiserver \
    -Djavax.net.ssl.trustStoreType=PKCS12 -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore com.sellanor.vpn.Start
