#!/usr/bin/env bash
# Starts the app with Robolectric as its host (src/test/java/com/sellanor/vpn/Start.java): it prints
# the screen, then runs the commands read from standard input, one a line, printing the screen after each.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore com.sellanor.vpn.Start
