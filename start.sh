#!/bin/sh
# Starts the app the way it runs here: the stand-in backend, then MainActivity in Robolectric.
# It prints the texts on the start screen, writes target/screenshot.png and stops.
cd "$(dirname "$0")"
python3 stubs/backend/server.py & backend=$!
trap 'kill $backend' EXIT
mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
