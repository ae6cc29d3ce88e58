// Jobs 1-5: start, join/quit, /money, /pay, /setmoney /addmoney /removemoney.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const fs = require('node:fs')
const { startServer, says, sql, until, sees, balance } = require('./helpers')

let server, alice, bob

before(async () => {
  server = await startServer()
  server.console('op Alice')
  alice = await server.join('Alice')
  bob = await server.join('Bob')
})
after(() => server.stop())

test('job 1: config.yml with defaults, table Money, commands answer', async () => {
  const config = fs.readFileSync(server.file('plugins/CityBuild-System/config.yml'), 'utf8')
  assert.match(config, /StartGeld: 50/)
  assert.match(config, /Prefix: '&7\[&6Dein&eServer.de&7\] &7'/)
  assert.equal(sql("SHOW TABLES LIKE 'Money'"), 'Money')
  await server.consoleSays('money', /\[DeinServer.de\] Du musst ein Spieler sein!/)
})

test('job 2: join creates the account, builds the sidebar, hides quiet joins, auto-vanishes ops', async () => {
  assert.equal(balance(alice), 50)
  assert.equal(balance(bob), 50)
  const lines = await until(() => alice.scoreboard.sidebar?.items.length === 10 && alice.scoreboard.sidebar.items.map((i) => i.name), 'sidebar')
  assert.ok(lines.includes('§7§lGeld') && lines.includes('§7» §b50 $') && lines.includes('§7§lTeamspek') && lines.includes('§7§l§7§lForum'), lines.join('|'))
  assert.ok(alice.lines.some((l) => l.includes('Update: https://spigotmc.org/resources/76838')))
  assert.ok(!bob.lines.some((l) => l.includes('Update')))
  assert.ok(!alice.lines.some((l) => /joined the game/.test(l)))
  // Alice holds cb.vanish.auto, so Bob (no rank) does not see her; she sees him.
  assert.ok(!sees(bob, 'Alice'))
  await until(() => sees(alice, 'Bob'), 'Alice seeing Bob')
})

test('job 3: /money shows own and, with ShowPlayerMoneyByAnotherPlayer, another balance', async () => {
  await says(alice, '/money', /Kontostand: 50\$/)
  await says(bob, '/money Alice', /Kontostand von Alice: 50\$/)
  await says(bob, '/money Nobody', /Dieser Spieler ist nicht Online!/)
})

test('job 4: /pay moves money; refuses too much, yourself, non-numbers and below 1', async () => {
  await says(alice, '/pay Bob 20', /Du hast dem Spieler Bob erfolgreich 20\$ überwiesen/)
  await says(bob, '', /Der Spieler Alice hat dir 20\$ überwiesen!/)
  assert.deepEqual([balance(alice), balance(bob)], [30, 70])
  await until(() => bob.scoreboard.sidebar?.items.some((i) => i.name === '§7» §b70 $'), 'Bob sidebar 70')
  await says(alice, '/pay Bob 31', /Du hast nicht  genügend Geld!/)
  await says(alice, '/pay Alice 5', /Du kannst dir nicht selber überweisen!/)
  await says(alice, '/pay Bob zehn', /Du musst eine Zahl angeben!/)
  await says(alice, '/pay Bob 0', /Die angegebene Zahl muss größer als 0 sein!/)
  await says(alice, '/pay Bob', /Benutze \/pay <SPIELER> <GELD>/)
  assert.deepEqual([balance(alice), balance(bob)], [30, 70])
})

test('job 5: /setmoney, /addmoney, /removemoney with their refusals', async () => {
  await says(alice, '/setmoney Bob 100', /Du hast dem Spieler Bob erfolgreich 100\$ gegeben!/)
  await says(alice, '/addmoney Bob 15', /Du hast dem Spieler Bob erfolgreich 15\$ hinzugefügt/)
  assert.equal(balance(bob), 115)
  await says(alice, '/removemoney Bob 500', /Du hast dem Spieler Bob erfolgreich 115\$ entfernt/)
  assert.equal(balance(bob), 0)
  await until(() => bob.scoreboard.sidebar?.items.some((i) => i.name === '§7» §b0 $'), 'Bob sidebar 0')
  await says(alice, '/setmoney Bob -1', /Die angegebene Zahl darf nicht kleiner als 0 sein!/)
  await says(alice, '/addmoney Bob -1', /Die angegebene Zahl darf nicht kleiner als 0 sein!/)
  await says(alice, '/removemoney Bob x', /Du musst eine Zahl angeben!/)
  await says(alice, '/setmoney Carl 5', /Dieser Spieler ist nicht Online!/)
  await says(bob, '/setmoney Alice 999', /Dazu hast du keine Rechte!/)
  assert.deepEqual([balance(alice), balance(bob)], [30, 0])
})
