#!/usr/bin/env bash
# Starts the app under Robolectric: the manifest's launcher activity, then every activity the start
# flow opens, and prints the screen the user ends on (activity name and view tree with texts).
#   ./run-app.sh         view tree (any OS/CPU)
#   ./run-app.sh --png   also draws the screen to app/target/preview.png (native graphics: x86_64 only)
set -euo pipefail
cd "$(dirname "$0")"
cls=AppPreview
if [ "${1:-}" = "--png" ]; then cls=AppScreenshot; shift; fi
exec mvn -B -ntp -q test -Dtest="$cls" -Dpreview.png="$PWD/app/target/preview.png" "$@"
