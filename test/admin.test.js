// Jobs 8, 10, 11, 12, 16 and the vanish part of 2: /gm, /menu, /msg and /togglemsg, /nick, /vanish.
const { test, before, after } = require('node:test')
const assert = require('node:assert')
const fs = require('node:fs')
const { startServer, says, nextWindow, names, until, sleep, sees, click } = require('./helpers')

let server, alice, bob
const openMenu = (bot) => nextWindow(bot, () => bot.chat('/menu'))
const openFrom = (bot, slot) => nextWindow(bot, () => click(bot, slot))

before(async () => {
  server = await startServer()
  server.console('op Alice')
  alice = await server.join('Alice')
})
after(() => server.stop())

test('job 10: /menu lists players and opens their info: teleport, bring, god, vanish, money, play time', async () => {
  await openMenu(alice)
  click(alice, 1)
  await says(alice, '', /Es ist kein Spieler online!/)
  bob = await server.join('Bob')
  await says(bob, '/menu', /Dazu hast du keine Rechte!/)
  const toTwenty = () => { server.console('tp Bob 20 4 20'); return until(() => bob.entity.position.x === 20.5, 'Bob at 20') }
  await toTwenty()
  const menu = await openMenu(alice)
  assert.deepEqual(names(menu), ['§aSpieler', '§cGodMode AUS', '§bWetter'])
  assert.deepEqual(names(await openFrom(alice, 1)), ['§eBob'])
  const info = async () => { await openMenu(alice); await openFrom(alice, 1); return openFrom(alice, 0) }
  const window = await openFrom(alice, 0)
  assert.equal(window.title, '"§ePlayer Info"')
  assert.deepEqual(names(window), ['§eTeleport Bob', '§eDollar: 50', '§aBringen Bob', '§cGodMode §eBob §cAus', '§eOnline Zeit:0h :0m', '§eGamemode 0', '§4Vanish Bob'])
  click(alice, 5)
  await until(() => bob.entity.position.distanceTo(alice.entity.position) < 1, 'Bob brought')
  click(alice, 7)
  await sleep(300)
  assert.equal((await info()).slots[7].customName, '§cGodMode §eBob §aAn')
  click(alice, 7)
  await sleep(300)
  assert.equal((await info()).slots[7].customName, '§cGodMode §eBob §cAus')
  click(alice, 23)
  await says(alice, '', /Der Spieler Bob ist nun im Vanish/)
  click(alice, 23)
  await says(alice, '', /Der Spieler Bob ist nun nicht mehr im Vanish/)
  // Teleporting closes the menu, so it comes last.
  await toTwenty()
  click(alice, 1)
  await until(() => alice.entity.position.x === 20.5, 'teleport to Bob')
})

test('menu: the own god apple toggles god mode; weather sets day, night and rain', async () => {
  await openMenu(alice)
  click(alice, 3)
  await says(alice, '', /Du bist nun im God Mode/)
  const menu = await openMenu(alice)
  assert.equal(menu.slots[3].customName, '§cGodMode §aAN')
  click(alice, 3)
  await says(alice, '', /Du bist nun nicht mehr im God Mode/)
  const weather = async (slot, re) => {
    await openMenu(alice)
    await openFrom(alice, 5)
    click(alice, slot)
    await says(alice, '', re)
  }
  await weather(1, /Du hast es Tag gemacht/)
  await until(() => Math.abs(alice.time.timeOfDay - 1000) < 100, 'day')
  await weather(3, /Du hast es nacht gemacht/)
  await until(() => Math.abs(alice.time.timeOfDay - 14000) < 100, 'night')
  await weather(7, /Du hast den Regen angeschaltet!/)
  await until(() => alice.isRaining, 'rain')
  await weather(5, /Du hast den Regen ausgeschaltet!/)
  await until(() => !alice.isRaining, 'no rain')
})

test('menu: empty slots and a player who has left meanwhile break no click', async () => {
  await openMenu(alice)
  click(alice, 0)
  await openFrom(alice, 5)
  click(alice, 0)
  const heads = async () => { await openMenu(alice); return openFrom(alice, 1) }
  const leaves = async (bot) => { const from = server.log.length; bot.end(); await server.waitLog(/Eve lost connection/, from) }
  let eve = await server.join('Eve')
  const slot = names(await heads()).indexOf('§eEve')
  await leaves(eve)
  click(alice, slot)
  await says(alice, '', /Dieser Spieler ist nicht online!/)
  eve = await server.join('Eve')
  await openFrom(alice, names(await heads()).indexOf('§eEve'))
  await leaves(eve)
  click(alice, 23)
  await sleep(300)
  click(alice, 7)
  await sleep(300)
  assert.ok(!/Could not pass event/.test(server.log), 'a click handler threw')
})

test('job 8: /gm menu, /gm 0-3, /gm <player> <mode>, the console form and its refusals', async () => {
  const menu = await nextWindow(alice, () => alice.chat('/gm'))
  assert.deepEqual(names(menu).filter((n) => n !== ' '), ['§eGamemode 0', '§eGamemode 1', '§eGamemode 2', '§eGamemode 3'])
  for (const [slot, mode] of [[3, 'creative'], [5, 'adventure'], [7, 'spectator'], [1, 'survival']]) {
    if (slot !== 3) await nextWindow(alice, () => alice.chat('/gm'))
    click(alice, slot)
    await until(() => alice.game.gameMode === mode, mode)
  }
  await says(alice, '/gm 0', /Du bist bereits im Gamemode 0/)
  await says(alice, '/gm 2', /Du bist num im Gamemode 2/)
  await says(alice, '/gm 0', /Du bist num im Gamemode 0/)
  await says(alice, '/gm Bob 1', /Du hast den Spieler Bob in den CREATIVE-Modus gesetzt!/)
  await until(() => bob.game.gameMode === 'creative', 'Bob creative')
  server.console('gm Bob 0')
  await until(() => bob.game.gameMode === 'survival', 'Bob survival')
  await says(alice, '/gm 7', /Gebe eine Zahl an <0,1,2,3>/)
  await says(alice, '/gm Nobody 1', /Der Spieler {2}Nobody ist nicht auf dem Server!/)
  await says(bob, '/gm 1', /Dazu hast du keine Rechte!/)
})

test('job 16: /vanish hides from lower ranks and shows again; auto-vanish on join; quit removes the name', async () => {
  // Alice (op) was vanished on join; Bob has no rank.
  assert.ok(!sees(bob, 'Alice'))
  await says(alice, '/vanish', /Du bist nun nicht mehr im Vanish/)
  await until(() => sees(bob, 'Alice'), 'Bob seeing Alice')
  await says(alice, '/vanish', /Du bist nun im Vanish/)
  await until(() => !sees(bob, 'Alice'), 'Alice hidden')
  const carl = await server.join('Carl')
  await sleep(500)
  assert.ok(!sees(carl, 'Alice'))
  alice.end()
  await sleep(500)
  // A vanished name left behind would break the next join before its sidebar is built.
  const dave = await server.join('Dave')
  await until(() => dave.scoreboard.sidebar, 'Dave sidebar')
  alice = await server.join('Alice')
  await says(alice, '/vanish', /Du bist nun nicht mehr im Vanish/)
})

test('job 12: /nick shows the new name to others, keeps the real name; over 16 characters refused', async () => {
  await says(alice, '/nick Ally', /Du bist nun genickt als Ally/)
  await says(alice, '/nick Alicia', /Du bist nun genickt als Alicia/)
  await until(() => bob.players.Alicia && sees(bob, 'Alicia'), 'Bob seeing Alicia')
  assert.match(fs.readFileSync(server.file('plugins/CityBuild-System/nickname.yml'), 'utf8'), /: Alice$/m)
  await says(alice, '/nick ABCDEFGHIJKLMNOPQ', /Dein Nickname darf nicht länger als 16 Zeichen sein./)
})

test('job 11: /msg reaches the other player; /togglemsg turns it off and on; self and nobody refused', async () => {
  await says(bob, '/msg Alice hallo du', /Du » Alicia : hallo du/)
  await says(alice, '', /Bob » mir: hallo du/)
  await says(alice, '/togglemsg', /Du kannst nun kein Nachrichten mehr bekommen!/)
  await says(bob, '/msg Alice hallo', /Dieser Spieler hat Nachrichten ausgeschaltet!/)
  await says(alice, '/togglemsg', /Du kannst nun wider Nachrichten bekommen/)
  await says(bob, '/msg Alice wieder', /Du » Alicia : wieder/)
  await says(bob, '/msg Bob hallo', /Benutze \/msg <Spieler> <Nachricht>/)
  await says(bob, '/msg Nobody hallo', /Der Spieler Nobody ist nicht online!/)
})
