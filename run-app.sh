#!/usr/bin/env bash
# Starts the app under Robolectric from the manifest's launcher, with the portal stand-in running, and lets a
# person drive it (see README.md). Usage: ./run-app.sh [SCRIPT]   (no SCRIPT: commands from standard input)
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile < /dev/null
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt >/dev/null < /dev/null
script=""
[ $# -gt 0 ] && script="$(readlink -f "$1")"
exec java -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" \
  -Drobolectric.usePreinstrumentedJars=false -Dhost.script="$script" \
  org.junit.runner.JUnitCore com.pelnelio.manitoba.host.AppHost
