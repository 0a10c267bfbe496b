#!/bin/bash
# The start command: builds the app, then runs it under Robolectric (src/test/java/com/nearme/play/start).
# Usage: build/scripts/start.sh [activity class | oaps://qg/ link] [data uri] [tap:view id or text | type:field id=text | back]...; the PNG goes to build/app/target/start.png.
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
cd "$root"
mvn -q -B test-compile
app=$root/build/app/target
exec java -Drobolectric.usePreinstrumentedJars=false -Dstart.png="$app/start.png" \
  -cp "$app/test-classes:$app/classes:$(cat "$app/test-classpath.txt")" com.nearme.play.start.Start "$@"
