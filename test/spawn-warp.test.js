// Jobs 14, 15, 17, 18, 19 and the spawn part of 2: /setspawn /spawn, /setwarp /warp, /clearplayer,
// /help and unknown commands, /rl and /cancelrl.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const fs = require('node:fs')
const { startServer, says, until, sleep } = require('./helpers')

let server, alice, bob
const at = (bot, x, z) => Math.abs(bot.entity.position.x - x) < 1 && Math.abs(bot.entity.position.z - z) < 1

before(async () => {
  server = await startServer()
  server.console('op Alice')
  alice = await server.join('Alice')
  bob = await server.join('Bob')
})
after(() => server.stop())

test('job 15: /spawn before /setspawn says so; /setspawn then /spawn and joining land there', async () => {
  await says(alice, '/spawn', /Der Spawn wurde noch nicht gesetzt/)
  server.console('tp Alice 30 4 30')
  await until(() => at(alice, 30.5, 30.5), 'Alice at 30')
  await says(alice, '/setspawn', /Du hast den Spawn erfolgreich gesetzt/)
  bob.chat('/spawn')
  await until(() => at(bob, 30.5, 30.5), 'Bob at spawn')
  const carl = await server.join('Carl')
  await until(() => at(carl, 30.5, 30.5), 'Carl at spawn')
})

test('job 19: /setwarp then /warp teleports after teleportzeit; moving cancels; unknown warp refused', async () => {
  server.console('tp Alice -20 4 -20')
  await until(() => at(alice, -19.5, -19.5), 'Alice at -20')
  await says(alice, '/setwarp shop', /Du hast den Warp shop erfolgreich gesetzt/)
  await says(bob, '/setwarp mine', /Dazu hast du keine Rechte!/)
  await says(bob, '/warp nope', /Der Warp nope existiert nicht!/)
  const start = Date.now()
  await says(bob, '/warp shop', /Du wirst in 3 Sekunden teleportiert/)
  await until(() => at(bob, -19.5, -19.5), 'Bob at the warp', 6000)
  assert.ok(Date.now() - start > 2500)
  await says(bob, '/warp shop', /Du wirst in 3 Sekunden teleportiert/)
  await bob.look(bob.entity.yaw + 2, 0)
  await says(bob, '', /Die Teleportation wurde abgebrochen!/)
  server.console('tp Bob 0 4 0')
  await sleep(4000)
  assert.ok(at(bob, 0.5, 0.5))
})

test('job 17: /clearplayer empties money, inventory, ender chest, flight and the player\'s plots', async () => {
  fs.mkdirSync(server.file('plugins/PlotSquared'), { recursive: true })
  fs.writeFileSync(server.file('plugins/PlotSquared/plots.yml'), `0;1: ${bob.player.uuid}\n0;2: ${alice.player.uuid}\n1;1: ${bob.player.uuid}\n`)
  server.console('give Bob minecraft:diamond 5')
  server.console('replaceitem entity Bob slot.enderchest.0 minecraft:stone')
  server.console('gamemode 1 Bob')
  await until(() => bob.inventory.items().length === 1, 'Bob diamonds')
  await server.consoleSays('testfor Bob {abilities:{mayfly:1b},EnderItems:[{id:"minecraft:stone"}]}', /Found Bob/)
  await says(bob, '/clearplayer Alice', /Dazu hast du keine Rechte!/)
  await says(alice, '/clearplayer Nobody', /Dieser Spieler ist nicht Online!/)
  await says(alice, '/clearplayer Bob', /Du hast den Spieler Bob erfolgreich resetet!/)
  await until(() => bob.inventory.items().length === 0, 'empty inventory')
  await until(() => bob.scoreboard.sidebar?.items.some((i) => i.name === '§7» §b0 $'), 'sidebar 0')
  // The chat and sidebar can arrive while the server still writes plots.yml, so the file is waited for.
  await until(() => fs.readFileSync(server.file('plugins/PlotSquared/plots.yml'), 'utf8').trim() === `0;2: ${alice.player.uuid}`, 'Bob\'s plots deleted')
  await server.consoleSays('testfor Bob {abilities:{mayfly:0b},EnderItems:[]}', /Found Bob/)
  await server.consoleSays('clearplayer Bob', /Du hast den Spieler Bob erfolgreich resetet!/)
  server.console('gamemode 0 Bob')
  await until(() => bob.game.gameMode === 'survival', 'Bob survival')
})

test('job 18: /help lists the lines the player may use; unknown commands get CommanddontExist and do not run', async () => {
  const from = alice.lines.length
  await says(alice, '/help', /Öffne eine Chest/)
  assert.ok(alice.lines.slice(from).some((l) => /\/god Macht dich unbesiegbar!/.test(l)))
  const bobFrom = bob.lines.length
  await says(bob, '/help', /Telepotiet dich zu einen Warp/)
  await sleep(300)
  const bobHelp = bob.lines.slice(bobFrom)
  assert.equal(bobHelp.length, 7, bobHelp.join('\n'))
  await says(bob, '/gibtsnicht 1', /Dieser Befehl existiert nicht/)
  await sleep(300)
  assert.ok(!bob.lines.some((l) => /Unknown command/.test(l)))
  await says(bob, '/money', /Kontostand: /)
})

test('job 14: /rl counts down and reloads, /cancelrl stops it; over 60 and non-numbers refused', async () => {
  await says(bob, '/rl 5', /Dazu hast du keine Rechte!/)
  await says(alice, '/rl 61', /Die Angegebene darf nicht größer als 60sein!/)
  await says(alice, '/rl bald', /Du musst eine Zahl angeben!/)
  await says(alice, '/rl 7', /Der Server reloaded in 7Sekunden/)
  await says(bob, '/cancelrl', /Dazu hast du keine Rechte!/)
  await says(alice, '/cancelrl', /Der Relod wurde abgebrochen!/)
  await sleep(3000)
  assert.ok(!bob.lines.some((l) => /reloaded in 5Sekunden/.test(l)))
  const from = server.log.length
  await says(alice, '/rl 2', /Der Server reloaded in 2Sekunden/)
  await says(bob, '', /Der Server reloaded in 1Sekunde/)
  await says(bob, '', /Der Server ist erfolgreich reloded/, 30000)
  await server.waitLog(/Enabling CityBuild-System/, from)
  await says(bob, '/money', /Kontostand: /)
})
