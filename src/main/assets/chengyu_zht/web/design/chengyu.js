/* Functions the idiom pages call (onload, the section headers, the bookmark image) and the Java
   side calls through loadUrl("javascript:..."). */
var bookmarked = false;

/* The body's onload: the sections already open or closed as the page was written. */
function onLoad() {
}

function expandOrShrink(id) {
	var div = document.getElementById('div_' + id);
	var img = document.getElementById('img_' + id);
	if (!div) return;
	var open = div.style.display == 'none';
	div.style.display = open ? 'block' : 'none';
	if (img) img.src = open ? 'design/shrink.png' : 'design/expand.png';
}

function changeBookmark(word, selected) {
	bookmarked = (selected === true || selected === 'true');
	var img = document.getElementById('bookmark');
	if (img) {
		img.src = bookmarked ? 'design/bookmark_enabled.png' : 'design/bookmark_disabled.png';
	}
}

function requestChangeBookmark() {
	window.location.href = 'talvavex://bookmark/' + (bookmarked ? 'disable' : 'enable');
}

function changeFontFamily(name) {
	document.body.className = 'font-' + name;
}

function setVersion(text) {
	var e = document.getElementById('version');
	if (e) e.innerHTML = text;
}
