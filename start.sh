#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) and plays the TV remote from standard input:
#   bash start.sh < keys.txt      or      bash start.sh   (then type: down, center, wait 2, ...)
# STUB_DATA=<folder> has the back ends' stand-in answer from that folder (a copy of stubs/data) instead.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test < /dev/null >&2
exec java -Xmx4g -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED ${STUB_DATA:+"-Dstub.data.dir=$STUB_DATA"} \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.solrotix.androidtv.TvRemote
