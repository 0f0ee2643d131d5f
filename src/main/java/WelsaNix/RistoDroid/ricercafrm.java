package WelsaNix.RistoDroid; public class ricercafrm {}
