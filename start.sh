#!/usr/bin/env bash
# Starts the real Spigot 1.8.8 server with the plug-in, after `mvn package`, in the folder given
# (default: server). The console reads commands from standard input.
set -e
cd "$(dirname "$0")"
dir=${1:-server}
spigot=${SPIGOT_JAR:-$HOME/.m2/repository/com/github/azbh111/spigot-1.8.8/R/spigot-1.8.8-R.jar}
mkdir -p "$dir/plugins"
echo eula=true > "$dir/eula.txt"
[ -f "$dir/server.properties" ] || printf 'online-mode=false\nserver-ip=127.0.0.1\nlevel-type=FLAT\n' > "$dir/server.properties"
cp target/CityBuild-System-1.3.jar "$dir/plugins/"
root=$(pwd)
cd "$dir"
exec java -Xmx1G -cp "$spigot:$root/target/CityBuild-System-1.3-plotsquared-stub.jar" org.bukkit.craftbukkit.Main --nojline
