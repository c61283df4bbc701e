#!/usr/bin/env bash
# Builds the app and runs the tests. Installs Debian's aapt and framework-res.apk when missing.
# Extra arguments go to Maven (e.g. ./test.sh -Dtest=AppStartTest).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"
  $SUDO apt-get update -q
  $SUDO apt-get install -y -q aapt android-framework-res
fi
# -B, not -q: with -q Surefire's "Tests run: ..." lines are not printed.
exec mvn -B -ntp test "$@"
