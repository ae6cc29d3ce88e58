// Jobs 6, 7, 9, 13: /setcreate, buying a crate from /crate, /god, /onlinetime.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const fs = require('node:fs')
const { startServer, says, nextWindow, names, until, sleep, click, balance } = require('./helpers')

let server, alice, bob

before(async () => {
  // Bob is no op: cb.crate is given to everyone, cb.crate.bypass stays with the ops.
  server = await startServer({ 'permissions.yml': 'cb.crate:\n  default: true\n' })
  server.console('op Alice')
  alice = await server.join('Alice')
  bob = await server.join('Bob')
})
after(() => server.stop())

test('play time: no file yet gives 0 Minuten; another player needs cb.onlinetime.other', async () => {
  await says(bob, '/onlinetime', /Deine Spiel Zeit: 0 Minuten/)
  await says(bob, '/onlinetime Alice', /Dazu hast du keine Rechte!/)
})

test('job 6: /setcreate refuses a bad price and an empty hotbar slot, then saves the crate and opens the menu', async () => {
  await says(alice, '/setcreate Box zehn', /Du musst eine Zahl angeben!/)
  await says(alice, '/setcreate Box 40', /Du musst mindestens 9 Items in deinem Inventar haben!/)
  for (const item of ['stone', 'dirt', 'cobblestone', 'planks', 'sand', 'gravel', 'log', 'glass', 'wool']) server.console(`give Alice minecraft:${item} 1`)
  await until(() => alice.inventory.items().length === 9, 'nine items')
  const menu = await nextWindow(alice, () => alice.chat('/setcreate Box 40'))
  assert.match(menu.title, /Crate §7\* §aAuswahl/)
  assert.deepEqual(names(menu), ['Box'])
  const file = fs.readFileSync(server.file('plugins/CityBuild-System/Crate/Box.yml'), 'utf8')
  assert.match(file, /preis: 40/)
  assert.equal(file.match(/type: /g).length, 9)
  alice.closeWindow(menu)
})

test('job 7: a click in /crate pays the price, runs the reel and gives a prize', async () => {
  await nextWindow(bob, () => bob.chat('/crate'))
  const reel = await nextWindow(bob, () => click(bob, 0))
  assert.match(reel.title, /Crate §7- §cBox/)
  assert.equal(balance(bob), 10)
  // The reel slows down without holding up the server: the console is answered at once throughout.
  let slowest = 0
  for (const end = Date.now() + 30000; !bob.lines.some((l) => /gewonnen/.test(l)) && Date.now() < end;) {
    const start = Date.now()
    await server.consoleSays('money', /Du musst ein Spieler sein!/)
    slowest = Math.max(slowest, Date.now() - start)
  }
  await says(bob, '', /Du hast das Item .* gewonnen/, 1)
  assert.ok(slowest < 500, `answered after ${slowest} ms`)
  assert.equal(bob.inventory.items().length, 1)
})

test('crates: too little money closes the menu and charges nothing; cb.crate.bypass opens free', async () => {
  await nextWindow(bob, () => bob.chat('/crate'))
  const closed = new Promise((resolve) => bob.once('windowClose', resolve))
  click(bob, 0)
  await says(bob, '', /Du hast nich genügend Geld!/)
  await closed
  assert.equal(balance(bob), 10)
  await nextWindow(alice, () => alice.chat('/crate'))
  const reel = await nextWindow(alice, () => click(alice, 0))
  assert.match(reel.title, /Crate §7- §cBox/)
  assert.equal(balance(alice), 50)
})

test('crates: a crate file with fewer than nine items still fills the reel', async () => {
  const item = (type) => `- ==: org.bukkit.inventory.ItemStack\n  type: ${type}\n`
  fs.writeFileSync(server.file('plugins/CityBuild-System/Crate/Few.yml'), 'material: CHEST\npreis: 0\nitems:\n' + item('STONE') + item('DIRT'))
  const menu = await nextWindow(alice, () => alice.chat('/crate'))
  const reel = await nextWindow(alice, () => click(alice, names(menu).indexOf('Few')))
  await sleep(500)
  assert.deepEqual([...new Set(reel.slots.slice(9, 18).map((s) => s.name))].sort(), ['dirt', 'stone'])
})

test('job 9: /god toggles god mode; in it a player survives /kill, after it not', async () => {
  await says(bob, '/god', /Dazu hast du keine Rechte!/)
  await says(alice, '/god Bob', /Der Spieler Bob ist nun im God-Mode/)
  server.console('kill Bob')
  await says(alice, '/god', /Du bist jetzt im God-Mod/)
  server.console('kill Alice')
  await sleep(1000)
  assert.equal(bob.health, 20)
  assert.equal(alice.health, 20)
  await says(alice, '/god', /Du bist nun nicht mehr im God-Mod/)
  const died = new Promise((resolve) => alice.once('death', resolve))
  server.console('kill Alice')
  await died
})

test('job 13: play time counts a minute online; /onlinetime <player> reads that player', async () => {
  await until(() => fs.existsSync(server.file(`plugins/CityBuild-System/player/${bob.player.uuid}.yml`)), 'first minute', 75000)
  await says(bob, '/onlinetime', /Deine Spiel Zeit: 0 Stunden 1 Minuten/)
  await says(alice, '/onlinetime Bob', /Die Spiel Zeit von Bob:0 Stunden 1 Minuten/)
})
