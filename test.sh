#!/bin/sh
# Installs what the build needs, starts the stand-in backend, builds and runs all tests, stops.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
	apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
python3 stubs/backend/server.py & backend=$!
trap 'kill $backend' EXIT
mvn -B test
