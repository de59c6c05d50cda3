#!/usr/bin/env bash
# The start command: builds, then runs the app under Robolectric as Android would (AppHost):
# the stand-in server, the application, the LAUNCHER activity and each activity it starts.
# Each screen's visible texts are printed and a PNG of it is written under target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B --no-transfer-progress test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
