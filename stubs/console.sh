#!/usr/bin/env bash
# Device console (a stand-in for a device): builds what is needed, starts the server stand-in and
# opens the given activity under Robolectric, then reads commands (type "help" for the list).
set -euo pipefail
cd "$(dirname "$0")/.."
[ $# -eq 1 ] || { echo "usage: stubs/console.sh <activity class>" >&2; exit 2; }
mvn -q -B test-compile </dev/null
[ target/console.cp -nt pom.xml ] || mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/console.cp </dev/null >/dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Dproject.basedir="$PWD" \
  -cp "target/test-classes:target/classes:$(cat target/console.cp)" stubs.console.DeviceConsole "$1"
