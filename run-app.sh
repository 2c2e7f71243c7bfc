#!/usr/bin/env bash
# Starts the app under Robolectric from the manifest's launcher, with the portal stand-in running, and lets a
# person drive it (see README.md). Usage: ./run-app.sh [SCRIPT]   (no SCRIPT: commands from standard input)
set -euo pipefail
cd "$(dirname "$0")"
b="${BUILD_DIR:-target}"
mvn -B -q -Dbuild.dir="$b" test-compile < /dev/null
mvn -B -q -Dbuild.dir="$b" dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$b/test-cp.txt" >/dev/null < /dev/null
script=""
[ $# -gt 0 ] && script="$(readlink -f "$1")"
exec java --add-opens java.base/java.io=ALL-UNNAMED -cp "$b/test-classes:$b/classes:$(cat "$b/test-cp.txt")" \
  -Drobolectric.usePreinstrumentedJars=false -Dhost.script="$script" \
  org.junit.runner.JUnitCore com.pelnelio.manitoba.host.AppHost
